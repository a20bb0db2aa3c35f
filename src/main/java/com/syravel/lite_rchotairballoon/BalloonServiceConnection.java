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
		// The binder must be a LocalBinder; any other binder type throws ClassCastException here.
		activity.setLocalService(((LocalBinder) service).getService());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.setLocalService(null);
	}

}
