package com.syravel.lite_rchotairballoon;

import android.os.Binder;

public final class context extends Binder {
	private LocalService localService;

	public context(LocalService service) {
		localService = service;
	}

	/**
	 * Gives clients the LocalService this binder was created with.
	 */
	final LocalService getService() {
		return localService;
	}
}
