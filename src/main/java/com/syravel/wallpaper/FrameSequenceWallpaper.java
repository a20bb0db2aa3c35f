package com.syravel.wallpaper;

import android.webkit.WebView;

import java.util.LinkedList;

/**
 * Runnable holding seven final values, so each instance delivers one fixed set to CODE_START when
 * run.
 */
final class FrameSequenceWallpaper implements Runnable {
	final private drawThread CODE_START;
	final private WebView AppContext;
	final private LinkedList CODE_RESUME;
	final private int KEY_SCREEN_PORTRAIT_WIDTH;
	final private boolean ImageServiceStub;
	final private String KEY_INSTALLING;
	final private com.google.ads.OOO0000O0000O0OO0O0000O000OOOO0000O0O0000OO00OOO0OOO0OO000O00000O0000OOOO000O0OO0000O0OO0OO00O0O0000O0O00000OOOO0OO0O0OO0O0O0OOO0OO0O000O0OO0O00OO0O0OO00OOO00000OO0O000O0OO00O00OOOOOOOOO0OO0O0O0OOO0 installing;
	public FrameSequenceWallpaper(
			drawThread ctx,
			WebView wv,
			LinkedList info,
			int kind,
			boolean born,
			String ns,
			com.google.ads.OOO0000O0000O0OO0O0000O000OOOO0000O0O0000OO00OOO0OOO0OO000O00000O0000OOOO000O0OO0000O0OO0OO00O0O0000O0O00000OOOO0OO0O0OO0O0O0OOO0OO0O000O0OO0O00OO0O0OO00OOO00000OO0O000O0OO00O00OOOOOOOOO0OO0O0O0OOO0 adView) {
		CODE_START = ctx;
		AppContext = wv;
		CODE_RESUME = info;
		KEY_SCREEN_PORTRAIT_WIDTH = kind;
		ImageServiceStub = born;
		KEY_INSTALLING = ns;
		installing = adView;
	}
	@Override
	public final void run() {
		// The WebView is optional; when present it is stopped and destroyed before any value is
		// queued.
		if (AppContext != null) {
			AppContext.stopLoading();
			AppContext.destroy();
		}
		// The four values are queued in this fixed order: list, int, boolean, String.
		CODE_START.queueItem(CODE_RESUME);
		CODE_START.queueItem(KEY_SCREEN_PORTRAIT_WIDTH);
		CODE_START.queueItem(ImageServiceStub);
		CODE_START.queueItem(KEY_INSTALLING);
		// When installing is null both steps are skipped, but finish still runs.
		if (installing != null) {
			((AdWrapper) CODE_START.getAdView().ImageService.queueItem()).setAppContext(installing);
			CODE_START.reset().queueItem(installing);
		}
		CODE_START.finish();
	}
}
