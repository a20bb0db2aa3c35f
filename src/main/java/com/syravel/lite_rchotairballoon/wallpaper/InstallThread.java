package com.syravel.lite_rchotairballoon.wallpaper;

final class InstallThread extends Thread {
    private WallpaperInstaller installer;
    
    InstallThread(WallpaperInstaller installer)
    {
        this.installer = installer;
    }

	@Override
	public final void run()
	{
		// Called from run, so the install executes on this thread once started.
		this.installer.wallpaper.encodeVideo();
	}
}
