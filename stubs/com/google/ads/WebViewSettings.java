package com.google.ads;

import com.google.ads.util.NamedValueOwner;

/**
 * Stand-in for the legacy Google ads SDK's web-view settings: the app-cache size.
 */
public final class WebViewSettings extends NamedValueOwner {
	public final NamedValueOwner.Value appCacheMaxSize;

	public WebViewSettings(Long appCacheMaxSize) {
		this.appCacheMaxSize = new NamedValueOwner.Value(this, "appCacheMaxSize", appCacheMaxSize);
	}
}
