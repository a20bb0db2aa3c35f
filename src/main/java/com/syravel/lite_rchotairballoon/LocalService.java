package com.syravel.lite_rchotairballoon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service in the main process; clients bind to it and get it back through the LocalBinder.
 */
public class LocalService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		App.getInstance().setLocalService(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder(this);
	}

	@Override
	public void onDestroy() {
		App.getInstance().setLocalService(null);
		super.onDestroy();
	}
}
