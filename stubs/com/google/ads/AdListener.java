package com.google.ads;

import com.syravel.wallpaper.AdCallback;

/**
 * Stand-in for the legacy Google ads SDK's interstitial listener.
 */
public interface AdListener {
	void onAdLoaded(AdCallback ad);
}
