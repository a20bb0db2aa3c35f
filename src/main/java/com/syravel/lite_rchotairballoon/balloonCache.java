package com.syravel.lite_rchotairballoon;

import android.content.DialogInterface;

/**
 * Dialog click handler: every button index triggers the same check, so the listener can be shared.
 */
final class balloonCache
implements DialogInterface.OnClickListener {
	final AdManager CODE_START;

	balloonCache(AdManager adManager) {
		CODE_START = adManager;
	}

	@Override
	public final void onClick(DialogInterface drawthebitmap, int i) {
		// Start loading in the background unless it is already loaded
		if (!CODE_START.loaded) {
			App.threadPool.execute(new AdWrapper(this));
		}
	}
}
