package com.google.ads.util;

/**
 * Stand-in for the legacy Google ads SDK's argument check: a null or empty string is an error.
 */
public final class StringValidator {

	public static void check(String s) {
		if (s == null || s.length() == 0) {
			throw new ValidationError("Expected a non-empty string.");
		}
	}
}
