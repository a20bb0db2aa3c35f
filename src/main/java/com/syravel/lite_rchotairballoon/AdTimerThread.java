package com.syravel.lite_rchotairballoon;

final class AdTimerThread extends Thread {
	final MainActivity activity;

	AdTimerThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (true) {
			// Only acts (and sleeps) once the ad interval has elapsed since the last ad
			if (System.currentTimeMillis() - activity.lastAdTime > activity.adInterval) {
				if (activity.adShown) {
					// Posted to the UI thread, and only when an ad is both shown and loaded.
					if (activity.adLoaded) activity.runOnUiThread(new statusText(this));
				}
				// An interrupt is only logged, so the loop never exits.
				try {
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
