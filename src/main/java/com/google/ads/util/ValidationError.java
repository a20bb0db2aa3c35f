/*
 * Message-carrying Error subclass, so catch blocks for Exception won't intercept it.
 */
package com.google.ads.util;

public final class ValidationError extends Error {

	public ValidationError(String message) {
		super(message);
	}
	
}
