package com.google.ads;

/**
 * Stand-in for a marker interface of the legacy Google ads SDK.
 */
public interface Marker {
}
