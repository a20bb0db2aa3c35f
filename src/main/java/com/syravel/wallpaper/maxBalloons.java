package com.syravel.wallpaper;

/**
 * Hands the text for a key to its callback.
 */
public final class maxBalloons {
    public final void load(String key, AdViewCallbackStub callback) {
        callback.onMessageReceived(key);
    }
}
