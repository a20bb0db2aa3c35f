package com.google.ads;

import android.content.Context;

import com.google.ads.util.NamedValueOwner;

/**
 * Stand-in for the legacy Google ads SDK's ad state: its context and its settings.
 */
public final class AdState extends NamedValueOwner {
	public final NamedValueOwner.Value context;
	public final NamedValueOwner.Value instance;

	public AdState(Context context, AdSettings instance) {
		this.context = new NamedValueOwner.Value(this, "context", context);
		this.instance = new NamedValueOwner.Value(this, "instance", instance);
	}
}
