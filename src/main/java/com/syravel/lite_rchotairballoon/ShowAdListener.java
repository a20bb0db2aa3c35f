/*
 * Dialog button handler: shows the ad through MainActivity.instance once the loader is ready,
 * otherwise asks the activity to schedule a retry.
 */
package com.syravel.lite_rchotairballoon;

import android.content.DialogInterface;

final class ShowAdListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	
	ShowAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.adLoader.isReady()) {
			activity.adLoader.show(MainActivity.instance);
		} else {
			activity.scheduleRetry();
		}
	}
}
