package com.syravel.wallpaper;

/**
 * Stand-in for the legacy Google ads SDK's loaded interstitial ad, handed to AdListener.onAdLoaded.
 */
public final class AdCallback {
}
