package com.google.ads;

import android.content.Context;

import com.google.ads.util.renderThread;

/**
 * Stand-in for the legacy Google ads SDK's ad state: its context and its settings.
 */
public final class screenWidth extends renderThread {
	public final renderThread.Value context;
	public final renderThread.Value instance;

	public screenWidth(Context context, instanceCount instance) {
		this.context = new renderThread.Value(this, "context", context);
		this.instance = new renderThread.Value(this, "instance", instance);
	}
}
