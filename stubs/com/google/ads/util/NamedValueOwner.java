package com.google.ads.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the legacy Google ads SDK's owner of named values (NamedValue): it keeps them in
 * the order they register.
 */
public class NamedValueOwner {
	private final List values = new ArrayList();

	static void register(NamedValueOwner owner, NamedValue value) {
		owner.values.add(value);
	}

	public static final class Value extends NamedValue {
		public Value(NamedValueOwner owner, String name, Object value) {
			super(owner, name, value, (byte) 0);
		}

		public final Object get() {
			return value;
		}
	}
}
