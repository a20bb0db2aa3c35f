package com.google.ads;

import com.google.ads.util.renderThread;

/**
 * Stand-in for the legacy Google ads SDK's settings: the web-view frame settings.
 */
public final class instanceCount extends renderThread {
	public final renderThread.Value frame;

	public instanceCount(frameIndex frame) {
		this.frame = new renderThread.Value(this, "frame", frame);
	}
}
