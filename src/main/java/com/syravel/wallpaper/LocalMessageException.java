/*
 * Package-private checked exception that carries only a message, passed to Exception.
 */
package com.syravel.wallpaper;

final class LocalMessageException extends Exception {

	public LocalMessageException(String message) {
		super(message);
	}

}
