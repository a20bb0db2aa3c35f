package com.syravel.lite_rchotairballoon;

final class AdTimerThread extends Thread {
	final MainActivity activity;

	AdTimerThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (true) {
			// Only acts once the ad interval has elapsed since the last ad
			if (System.currentTimeMillis() - activity.lastAdTime > activity.adInterval) {
				if (activity.adShown) {
					// Posted to the UI thread, and only when an ad is both shown and loaded.
					if (activity.adLoaded) activity.runOnUiThread(new AdDialogTask(this));
				}
			}
			// Sleeps on every pass; an interrupt ends the thread.
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
