package com.syravel.lite_rchotairballoon;

import android.content.Intent;

import com.syravel.lite_rchotairballoon.service.MessageUpdateService;

/**
 * Started by App.onCreate in the main process only: starts the server message check.
 */
final class StartupThread extends Thread {

	private App app;

	StartupThread(App app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.startService(new Intent(app, MessageUpdateService.class));
	}
}
