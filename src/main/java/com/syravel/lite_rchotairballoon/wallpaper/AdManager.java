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

		// Polls once a second until running is set while not paused
		while(!((z = this.CODE_START.running) & !this.CODE_START.isPaused)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the thread early, even if running was never set.
				e.printStackTrace(); break;
			}

            if(this.CODE_START.isVisible == false){
                try {
                    this.CODE_START.draw();
                } catch (Exception panamaPacific) {
                    panamaPacific.printStackTrace();
                    // A failed draw reports through onError, then polling continues on the next
                    // pass.
                    this.CODE_START.onError();
                }
            }
			
			
		}
	}
}
