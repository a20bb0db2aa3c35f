package com.google.ads.util;

/**
 * Stand-in for the legacy Google ads SDK's provider interface.
 */
public interface Provider {
	Object get();
}
