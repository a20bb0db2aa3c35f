package com.syravel.lite_rchotairballoon;

import android.app.AlertDialog;

/**
 * The ad timer's step on the UI thread: restarts the interval, then asks with the ad dialog
 * (OK shows the ad, Cancel dismisses).
 */
final class AdDialogTask implements Runnable {
	private AdTimerThread thread;

	AdDialogTask(AdTimerThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		MainActivity activity = thread.activity;
		activity.lastAdTime = System.currentTimeMillis();
		activity.adDialog = new AlertDialog.Builder(activity)
				.setMessage(R.string.ad_dialog)
				.setPositiveButton(R.string.ok, new ShowAdListener(activity))
				.setNegativeButton(R.string.cancel, new DismissListener())
				.show();
	}
}
