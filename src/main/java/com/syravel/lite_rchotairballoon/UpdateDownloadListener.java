package com.syravel.lite_rchotairballoon;

import android.content.DialogInterface;

/**
 * Dialog click handler: every button index triggers the same check, so the listener can be shared.
 */
final class UpdateDownloadListener
implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	UpdateDownloadListener(UpdateManager manager) {
		updateManager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Start loading in the background unless it is already loaded
		if (!updateManager.isDownloading) {
			App.threadPool.execute(new AdWrapper(this));
		}
	}
}
