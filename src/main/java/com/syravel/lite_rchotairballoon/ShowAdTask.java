/*
 * Wraps the activity's showAd call in a Runnable so it can run later.
 */
package com.syravel.lite_rchotairballoon;

final class ShowAdTask implements Runnable {
	private MainActivity activity;
	ShowAdTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showAd();
	}
}
