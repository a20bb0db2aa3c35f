package com.syravel.lite_rchotairballoon;

import android.content.DialogInterface;

/**
 * Dialog click handler: every button index triggers the same check, so the listener can be shared.
 */
final class balloonCache
implements DialogInterface.OnClickListener {
	final UpdateManager CODE_START;

	balloonCache(UpdateManager adManager) {
		CODE_START = adManager;
	}

	@Override
	public final void onClick(DialogInterface drawthebitmap, int i) {
		// Start loading in the background unless it is already loaded
		if (!CODE_START.isDownloading) {
			App.threadPool.execute(new AdWrapper(this));
		}
	}
}
