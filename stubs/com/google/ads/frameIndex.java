package com.google.ads;

import com.google.ads.util.renderThread;

/**
 * Stand-in for the legacy Google ads SDK's web-view settings: the app-cache size.
 */
public final class frameIndex extends renderThread {
	public final renderThread.Value appCacheMaxSize;

	public frameIndex(Long appCacheMaxSize) {
		this.appCacheMaxSize = new renderThread.Value(this, "appCacheMaxSize", appCacheMaxSize);
	}
}
