package com.google.ads.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the legacy Google ads SDK's owner of named values (balloonCache): it keeps them in
 * the order they register.
 */
public class renderThread {
	private final List values = new ArrayList();

	static void access$600(renderThread owner, balloonCache value) {
		owner.values.add(value);
	}

	public static final class Value extends balloonCache {
		public Value(renderThread owner, String name, Object value) {
			super(owner, name, value, (byte) 0);
		}

		public final Object get() {
			return CODE_START;
		}
	}
}
