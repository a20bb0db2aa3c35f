package com.syravel.wallpaper;

/**
 * Receives the text that maxBalloons loads for a key.
 */
public abstract class AdViewCallbackStub {
    public abstract void onMessageReceived(String message);
}
