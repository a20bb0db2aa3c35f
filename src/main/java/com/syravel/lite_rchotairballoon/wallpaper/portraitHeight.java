package com.syravel.lite_rchotairballoon.wallpaper;

final class portraitHeight extends Thread {
    private portraitWidth CODE_START;
    
    portraitHeight(portraitWidth powwowWow)
    {
        CODE_START = powwowWow;
    }

	@Override
	public final void run()
	{
		// Called from run, so the install executes on this thread once started.
		this.CODE_START.CODE_START.encodeVideo();
	}
}
