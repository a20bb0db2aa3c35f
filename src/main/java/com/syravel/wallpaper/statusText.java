package com.syravel.wallpaper;

/**
 * Package-private checked exception; it keeps only the message, with no cause attached.
 */
final class statusText extends Exception {

	public statusText(String cs) {
		super(cs);
	}

}
