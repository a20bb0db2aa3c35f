package com.syravel.lite_rchotairballoon.wallpaper;

final class InstallThread extends Thread {
    private WallpaperInstaller CODE_START;
    
    InstallThread(WallpaperInstaller powwowWow)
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
