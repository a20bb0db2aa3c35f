package com.syravel.wallpaper;

/**
 * Stand-in for the vendor's message SDK, which loads the text stored for a key; plain: it hands
 * the key itself back to the callback.
 */
public final class MessageLoader {
    public final void load(String key, AdViewCallbackStub callback) {
        callback.onMessageReceived(key);
    }
}
