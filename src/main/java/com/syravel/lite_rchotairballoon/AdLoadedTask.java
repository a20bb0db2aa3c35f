/*
 * Wraps a call to the activity's onAdLoaded, with the given callback, in a Runnable so it can be
 * posted for later execution.
 */
package com.syravel.lite_rchotairballoon;

import com.syravel.wallpaper.AdCallback;

final class AdLoadedTask implements Runnable {
	private MainActivity activity;
	private AdCallback callback;

	AdLoadedTask(MainActivity activity,
			AdCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		activity.onAdLoaded(callback);
	}
}
