package com.syravel.lite_rchotairballoon.wallpaper;

import android.app.AlertDialog;
import android.content.Context;

final class DecoderPrompt implements Runnable{
	final WallpaperInstaller AppContext;
	final Context CODE_START;
	
	DecoderPrompt(WallpaperInstaller obj, Context context) {
		AppContext = obj;
		CODE_START = context;
	}

	/**
	 * Must run on a Looper thread with CODE_START as an Activity context, or the dialog cannot
	 * show.
	 */
	@Override
	public final void run() {
		new AlertDialog.Builder(CODE_START)
		.setTitle("Get Decoder:")
		.setMessage("Can't find Wallpaper Decoder,Install other wallpaper to get decoder now.")
		.setPositiveButton("OK", new MarketClickListener(this))
		.show();
	}
}
