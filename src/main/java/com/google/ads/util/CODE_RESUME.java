package com.google.ads.util;

/**
 * Extends Error, so catch (Exception) blocks do not intercept it.
 */
public final class CODE_RESUME extends Error {

	public CODE_RESUME(String CODE_CACHED) {
		super(CODE_CACHED);
	}
	
}
