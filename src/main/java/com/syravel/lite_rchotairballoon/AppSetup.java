package com.syravel.lite_rchotairballoon;

/**
 * Start-up step App.onCreate runs once; everything the app needs at start is already done by App
 * itself, so nothing is left to set up here.
 */
final class AppSetup {
	static void setup() {
	}
}
