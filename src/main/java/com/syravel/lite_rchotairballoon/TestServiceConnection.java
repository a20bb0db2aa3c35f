/*
 * Keeps the App's bound-service fields in step with the connection: on connect it stores the
 * binder wrapped by Stub.asInterface and sets serviceBound, and on disconnect it clears both.
 */
package com.syravel.lite_rchotairballoon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syravel.lite_rchotairballoon.service.Stub;

final class TestServiceConnection implements ServiceConnection {
	private App app;
	TestServiceConnection(App app) {
		this.app = app;
	}
	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		app.testService = Stub.asInterface(ibinder);
		app.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
		// The field is nulled together with the flag, so both show that no service is bound.
		app.testService = null;
		app.serviceBound = false;
	}
}
