package com.google.ads;

import com.google.ads.util.NamedValueOwner;

/**
 * Stand-in for the legacy Google ads SDK's settings: the web-view frame settings.
 */
public final class AdSettings extends NamedValueOwner {
	public final NamedValueOwner.Value frame;

	public AdSettings(WebViewSettings frame) {
		this.frame = new NamedValueOwner.Value(this, "frame", frame);
	}
}
