package com.syravel.lite_rchotairballoon.wallpaper;

final class AdManager extends Thread {
    private FrameSequenceWallpaper CODE_START;
    
    AdManager(FrameSequenceWallpaper retrieveSplitData)
    {
        CODE_START = retrieveSplitData;
    }

	@Override
	public final void run()
	{
		boolean z;

		// Polls once a second while running and not finished
		while((z = FrameSequenceWallpaper.isWallpaperRunning()) && !this.CODE_START.isPaused) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the thread early, even if running was never set.
				e.printStackTrace(); break;
			}

            if(this.CODE_START.isReady == false){
                try {
                    this.CODE_START.scanFrames();
                } catch (Exception panamaPacific) {
                    panamaPacific.printStackTrace();
                    // A failed scan reports through handleError, which ends the polling.
                    this.CODE_START.handleError();
                }
            }
			
			
		}
	}
}
