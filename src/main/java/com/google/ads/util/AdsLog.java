package com.google.ads.util;

import android.util.Log;

/**
 * All methods write under the fixed tag "Ads" and check the level first, so suppressed messages
 * never reach Log.
 */
public final class AdsLog {
	// Messages at this level or above are logged regardless of the tag's setting
	private static int alwaysLoggedLevel = Log.WARN;
	
	public static void v(String message) {
		if (isLoggable("Ads", Log.VERBOSE)) {
			Log.v("Ads", message);
		}
	}
	
	public static void w(String message, Throwable throwable) {
		if (isLoggable("Ads", Log.WARN)) {
			Log.w("Ads", message, throwable);
		}
	}
	
	public static void i(String message) {
		if (isLoggable("Ads", Log.INFO)) {
			Log.i("Ads", message);
		}
	}
	
	public static void i(String message, Throwable throwable) {
		if (isLoggable("Ads", Log.INFO)) {
			Log.i("Ads", message, throwable);
		}
	}
	
	public static void w(String message) {
		if (isLoggable("Ads", Log.WARN)) {
			Log.w("Ads", message);
		}
	}
	
	public static void e(String message) {
		if (isLoggable("Ads", Log.ERROR)) {
			Log.e("Ads", message);
		}
	}
	
	public static void e(String message, Throwable throwable) {
		if (isLoggable("Ads", Log.ERROR)) {
			Log.e("Ads", message, throwable);
		}
	}
	
	public static void d(String message) {
		if (isLoggable("Ads", Log.DEBUG)) {
			Log.d("Ads", message);
		}
	}
	
	public static void d(String message, Throwable throwable) {
		if (isLoggable("Ads", Log.DEBUG)) {
			Log.d("Ads", message, throwable);
		}
	}
	
	/**
	 * Log.WARN is 5 and Log.ERROR is 6, so with alwaysLoggedLevel at 5 warnings and errors always pass.
	 * Verbose (2), debug (3) and info (4) pass only when Log.isLoggable enables the "Ads" tag.
	 */
	private static boolean isLoggable(String tag, int level) {
	    return level >= alwaysLoggedLevel || Log.isLoggable(tag, level);
	}
}
