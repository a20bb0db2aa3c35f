/*
 * Keeps two strings, two lists and a map fixed at construction and returns them through getters,
 * checking the strings with StringValidator before storing them. A separate static helper prepares
 * a WebView's WebSettings from an AdState, taking the cache size from its settings and the storage
 * paths from its context.
 */
package com.google.ads.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebSettings;

import com.google.ads.WebViewSettings;
import com.google.ads.AdState;
import com.google.ads.AdSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@TargetApi(11)
public final class PositiveButtonListener {

	private final List codeResume;

	private final List KEY_SCREEN_PORTRAIT_WIDTH;

	private final HashMap ImageServiceStub;

	private final String adUnitId;

	private final String codeStart;

	public PositiveButtonListener(String s, String s1, List collection, List collection1,
			HashMap hashmap) {
		// s1 is always checked, s only when it is given
		StringValidator.check(s1);
		// A null s is allowed and stored as is, so getCodeStart can return null.
		if (s != null) {
			StringValidator.check(s);
		}
		codeStart = s;
		codeResume = collection;
		ImageServiceStub = hashmap;
		adUnitId = s1;
		KEY_SCREEN_PORTRAIT_WIDTH = collection1;
	}

	
	public static void configureWebSettings(WebSettings webSettings, AdState adState) {
		Context context = (Context) adState.context.get();
		WebViewSettings webViewSettings = (WebViewSettings) ((AdSettings) adState.instance.get()).frame.get();
		webSettings.setAppCacheEnabled(true);
		// The value is unboxed to long, so a null setting would throw NullPointerException.
		webSettings.setAppCacheMaxSize((Long) webViewSettings.appCacheMaxSize.get());
		webSettings.setAppCachePath(new File(context.getCacheDir(), "admob").getAbsolutePath());
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(context.getDatabasePath("admob").getAbsolutePath());
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Pinch zoom stays on while the on-screen buttons are hidden; this call needs API 11,
		// which matches the class annotation.
		webSettings.setDisplayZoomControls(false);
	}

	public final List getKeyScreenPortraitWidth() {
		return KEY_SCREEN_PORTRAIT_WIDTH;
	}

	public final List getCodeResume() {
		return codeResume;
	}

	public final HashMap getImageServiceStub() {
		return ImageServiceStub;
	}

	public final String getAdUnitId() {
		return adUnitId;
	}

	public final String getCodeStart() {
		return codeStart;
	}

}
