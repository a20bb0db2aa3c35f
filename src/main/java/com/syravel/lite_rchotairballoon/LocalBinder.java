/*
 * Binder holding a LocalService reference, which getService returns to whoever receives this
 * binder.
 */
package com.syravel.lite_rchotairballoon;

import android.os.Binder;

public final class LocalBinder extends Binder {
	private LocalService localService;

	public LocalBinder(LocalService service) {
		localService = service;
	}

	final LocalService getService() {
		return localService;
	}
}
