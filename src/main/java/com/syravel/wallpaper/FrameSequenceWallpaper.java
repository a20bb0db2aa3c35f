/*
 * When run, destroys the WebView if one was given, passes the captured values to loader one by
 * one, optionally hands adView to both the loader's wrapper and its reset result, and ends with
 * finish.
 */
package com.syravel.wallpaper;

import android.webkit.WebView;

import java.util.LinkedList;

/**
 * Runnable holding seven final values, so each instance delivers one fixed set to loader when
 * run.
 */
final class FrameSequenceWallpaper implements Runnable {
	final private AdLoader loader;
	final private WebView webView;
	final private LinkedList info;
	final private int kind;
	final private boolean born;
	final private String ns;
	final private com.google.ads.OOO0000O0000O0OO0O0000O000OOOO0000O0O0000OO00OOO0OOO0OO000O00000O0000OOOO000O0OO0000O0OO0OO00O0O0000O0O00000OOOO0OO0O0OO0O0O0OOO0OO0O000O0OO0O00OO0O0OO00OOO00000OO0O000O0OO00O00OOOOOOOOO0OO0O0O0OOO0 adView;
	public FrameSequenceWallpaper(
			AdLoader adLoader,
			WebView wv,
			LinkedList list,
			int kindValue,
			boolean bornValue,
			String nsValue,
			com.google.ads.OOO0000O0000O0OO0O0000O000OOOO0000O0O0000OO00OOO0OOO0OO000O00000O0000OOOO000O0OO0000O0OO0OO00O0O0000O0O00000OOOO0OO0O0OO0O0O0OOO0OO0O000O0OO0O00OO0O0OO00OOO00000OO0O000O0OO00O00OOOOOOOOO0OO0O0O0OOO0 view) {
		loader = adLoader;
		webView = wv;
		info = list;
		kind = kindValue;
		born = bornValue;
		ns = nsValue;
		adView = view;
	}
	@Override
	public final void run() {
		// Loading is stopped before destroy, so nothing is still loading when the WebView is
		// destroyed.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		// The four values are queued in a fixed order: info, kind, born, then ns.
		loader.queueItem(info);
		loader.queueItem(kind);
		loader.queueItem(born);
		loader.queueItem(ns);
		// When adView is null both steps are skipped, but finish still runs.
		if (adView != null) {
			((AdWrapper) loader.getAdView().ImageService.queueItem()).setAdView(adView);
			// The reset call comes after the wrapper has received adView, and its result receives
			// adView as well.
			loader.reset().queueItem(adView);
		}
		loader.finish();
	}
}
