/*
 * Public checked exception that carries only a message, passed to Exception.
 */
package com.syravel.wallpaper;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
