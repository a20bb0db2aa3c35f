/*
 * Broadcast receiver that, on each broadcast it gets, looks up the Wi-Fi network through the
 * activity's ConnectivityManager and logs whether that network is connected, under the activity's
 * tag.
 */
package com.syravel.lite_rchotairballoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

final class ViewInitializer extends BroadcastReceiver {

	private MainActivity activity;

	ViewInitializer(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The activity's connectivityManager must already be set before a broadcast arrives, or
		// this line throws.
		final NetworkInfo networkInfo = activity.connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without Wi-Fi has no such network
		if (networkInfo == null) return;
		Log.d(MainActivity.activityTag, "QQQQQQQQQQ111 " + networkInfo.isConnected());
		if (networkInfo.isConnected()) {
		}
	}
}
