/*
 * Mirrors a service binding's state onto the app: on connect it stores the binder, wrapped by the
 * stub's asInterface, and sets bound; on disconnect it clears both.
 */
package com.syravel.lite_rchotairballoon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AppContext implements ServiceConnection {
	private App app;

	AppContext(App app) {
		this.app = app;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		app.imageService = com.syravel.lite_rchotairballoon.service.AbstractImageServiceStub.asInterface(service);
		app.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		app.imageService = null;
		app.bound = false;
	}
}
