/*
 * Keeps what it is handed and does nothing more: queueItem(Object) appends to a list that reset()
 * clears, loadPortrait stores its argument, and the getters return this loader or its one
 * AdWrapper.
 */
package com.syravel.wallpaper;

import android.webkit.WebView;

import java.util.LinkedList;

/**
 * Stand-in for the legacy Google ads SDK's ad loader (FrameSequenceWallpaper, PortraitLoadTask); plain:
 * it keeps what it is handed and holds one AdWrapper.
 */
final class AdLoader {
	WebView adView;
	com.google.ads.OOO0000O0000O0OO0O0000O000OOOO0000O0O0000OO00OOO0OOO0OO000O00000O0000OOOO000O0OO0000O0OO0OO00O0O0000O0O00000OOOO0OO0O0OO0O0O0OOO0OO0O000O0OO0O00OO0O0OO00OOO00000OO0O000O0OO00O00OOOOOOOOO0OO0O0O0OOO0 adView2;
	com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 currentPortrait;
	final AdLoader imageService = this;
	final AdLoader adManager = this;
	final AdLoader ImageService = this;
	private final AdWrapper adWrapper = AdWrapper.create(null);
	private final LinkedList items = new LinkedList();

	final void queueItem(Object item) {
		items.add(item);
	}

	final Object queueItem() {
		return adWrapper;
	}

	final AdLoader getAdView() {
		return this;
	}

	final AdLoader getContext() {
		return this;
	}

	final Object getAdWrapper() {
		return adWrapper;
	}

	final AdLoader reset() {
		items.clear();
		return this;
	}

	final void loadPortrait(com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 portrait) {
		currentPortrait = portrait;
	}

	final void finish() {
	}
}
