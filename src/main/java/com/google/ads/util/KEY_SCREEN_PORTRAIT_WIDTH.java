package com.google.ads.util;

import android.util.Log;

/**
 * All methods write under the fixed tag "Ads" and check the level first, so suppressed messages
 * never reach Log.
 */
public final class KEY_SCREEN_PORTRAIT_WIDTH {
	// Messages at this level or above are logged regardless of the tag's setting
	private static int CODE_START = 5;
	
	public static void v(String paramString) {
		if (isLoggable("Ads", Log.VERBOSE)) {
			Log.v("Ads", paramString);
		}
		ImageServiceStub level = ImageServiceStub.VERBOSE;
	}
	
	public static void w(String paramString, Throwable paramThrowable) {
		if (isLoggable("Ads", Log.WARN)) {
			Log.w("Ads", paramString, paramThrowable);
		}
		ImageServiceStub level = ImageServiceStub.WARN;
	}
	
	public static void i(String paramString) {
		if (isLoggable("Ads", Log.INFO)) {
			Log.i("Ads", paramString);
		}
		ImageServiceStub level = ImageServiceStub.INFO;
	}
	
	public static void i(String paramString, Throwable paramThrowable) {
		if (isLoggable("Ads", Log.INFO)) {
			Log.i("Ads", paramString, paramThrowable);
		}
		ImageServiceStub level = ImageServiceStub.INFO;
	}
	
	public static void w(String paramString) {
		if (isLoggable("Ads", Log.WARN)) {
			Log.w("Ads", paramString);
		}
		ImageServiceStub level = ImageServiceStub.WARN;
	}
	
	public static void e(String paramString) {
		if (isLoggable("Ads", Log.ERROR)) {
			Log.e("Ads", paramString);
		}
		ImageServiceStub level = ImageServiceStub.ERROR;
	}
	
	public static void e(String paramString, Throwable paramThrowable) {
		if (isLoggable("Ads", Log.ERROR)) {
			Log.e("Ads", paramString, paramThrowable);
		}
		ImageServiceStub level = ImageServiceStub.ERROR;
	}
	
	public static void d(String paramString) {
		if (isLoggable("Ads", Log.DEBUG)) {
			Log.d("Ads", paramString);
		}
		ImageServiceStub level = ImageServiceStub.DEBUG;
	}
	
	public static void d(String paramString, Throwable paramThrowable) {
		if (isLoggable("Ads", Log.DEBUG)) {
			Log.d("Ads", paramString, paramThrowable);
		}
		ImageServiceStub level = ImageServiceStub.DEBUG;
	}
	
	/**
	 * Log.WARN is 5 and Log.ERROR is 6, so with CODE_START at 5 warnings and errors always pass.
	 * Verbose (2), debug (3) and info (4) pass only when Log.isLoggable enables the "Ads" tag.
	 */
	private static boolean isLoggable(String tag, int level) {
	    boolean xLevelEnabled = level >= CODE_START;
	    return xLevelEnabled || Log.isLoggable(tag, level);
	}
}
