package com.syravel.lite_rchotairballoon.wallpaper;

import android.app.Activity;

import java.io.File;

/**
 * Starts the install of a downloaded wallpaper video: without the decoder it shows the
 * "Get Decoder" dialog, otherwise the install runs on a InstallThread thread.
 */
public final class WallpaperInstaller {
	final FrameSequenceWallpaper CODE_START;
	private Activity AppContext;

	public WallpaperInstaller(Activity activity, String name) {
		AppContext = activity;
		CODE_START = com.syravel.lite_rchotairballoon.ImageServiceStub.createWallpaper(name, activity);
	}

	public final void start() {
		if (!new File(CODE_START.ffmpegPath).exists()) {
			AppContext.runOnUiThread(new DecoderPrompt(this, AppContext));
			return;
		}
		new InstallThread(this).start();
	}
}
