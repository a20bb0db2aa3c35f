package com.syravel.lite_rchotairballoon;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import org.robolectric.Robolectric;

/**
 * Robolectric runs this in place of App: the host's part of binding LocalService, which hands
 * the main screen the service's real binder as a device does.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		super.onCreate();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, LocalService.class),
				Robolectric.setupService(LocalService.class).onBind(null));
	}
}
