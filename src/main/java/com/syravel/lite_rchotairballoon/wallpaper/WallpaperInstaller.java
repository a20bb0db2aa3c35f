package com.syravel.lite_rchotairballoon.wallpaper;

import android.app.Activity;

import java.io.File;

/**
 * Starts the install of a downloaded wallpaper video: without the decoder it shows the
 * "Get Decoder" dialog, otherwise the install runs on a InstallThread thread.
 */
public final class WallpaperInstaller {
	final FrameSequenceWallpaper wallpaper;
	private Activity host;

	public WallpaperInstaller(Activity activity, String name) {
		host = activity;
		wallpaper = com.syravel.lite_rchotairballoon.ImageServiceStub.createWallpaper(name, activity);
	}

	public final void start() {
		if (!new File(wallpaper.ffmpegPath).exists()) {
			host.runOnUiThread(new DecoderPrompt(this, host));
			return;
		}
		new InstallThread(this).start();
	}
}
