package com.syravel.wallpaper;

/**
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
public final class screenWidth extends Exception {
    public screenWidth(String message) {
        super(message);
    }
}
