package com.syravel.lite_rchotairballoon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the service's LocalService to the activity when bound, and null when the connection
 * drops.
 */
final class BalloonServiceConnection implements ServiceConnection {

	private MainActivity activity;

	BalloonServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.setLocalService(service instanceof context ? ((context) service).getService() : null);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.setLocalService(null);
	}

}
