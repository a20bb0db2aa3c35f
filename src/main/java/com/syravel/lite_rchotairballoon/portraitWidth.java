package com.syravel.lite_rchotairballoon;

/**
 * Wraps activity.showAd as a Runnable bound to this activity.
 */
final class portraitWidth implements Runnable {
	private MainActivity activity;
	portraitWidth(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showAd();
	}
}
