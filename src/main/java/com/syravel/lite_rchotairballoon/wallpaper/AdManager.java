package com.syravel.lite_rchotairballoon.wallpaper;

final class AdManager extends Thread {
    private FrameSequenceWallpaper wallpaper;
    
    AdManager(FrameSequenceWallpaper frameSequenceWallpaper)
    {
        wallpaper = frameSequenceWallpaper;
    }

	@Override
	public final void run()
	{

		// Polls once a second while running and not finished
		while(FrameSequenceWallpaper.isWallpaperRunning() && !this.wallpaper.isPaused) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the thread early, even if running was never set.
				e.printStackTrace(); break;
			}

            if(this.wallpaper.isReady == false){
                try {
                    this.wallpaper.scanFrames();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed scan reports through handleError, which ends the polling.
                    this.wallpaper.handleError();
                }
            }
			
			
		}
	}
}
