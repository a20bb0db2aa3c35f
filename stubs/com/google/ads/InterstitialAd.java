package com.google.ads;

import android.app.Activity;

import com.syravel.wallpaper.AdCallback;

/**
 * Stand-in for the legacy Google ads SDK's interstitial ad; plain: a request makes it ready and
 * tells the listener, show() counts the show.
 */
public final class InterstitialAd {
	private boolean ready;
	private int shown;

	public final void requestAd(String adUnitId, AdListener listener) {
		ready = true;
		listener.onAdLoaded(new AdCallback());
	}

	public final boolean isReady() {
		return ready;
	}

	public final void show(Activity activity) {
		shown++;
	}

	public final int getShowCount() {
		return shown;
	}
}
