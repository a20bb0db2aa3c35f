package com.syravel.lite_rchotairballoon.wallpaper;

import android.app.AlertDialog;
import android.content.Context;

final class DecoderPrompt implements Runnable{
	final WallpaperInstaller installer;
	final Context context;
	
	DecoderPrompt(WallpaperInstaller obj, Context activityContext) {
		installer = obj;
		context = activityContext;
	}

	/**
	 * Must run on a Looper thread with context as an Activity context, or the dialog cannot
	 * show.
	 */
	@Override
	public final void run() {
		new AlertDialog.Builder(context)
		.setTitle("Get Decoder:")
		.setMessage("Can't find Wallpaper Decoder,Install other wallpaper to get decoder now.")
		.setPositiveButton("OK", new MarketClickListener(this))
		.show();
	}
}
