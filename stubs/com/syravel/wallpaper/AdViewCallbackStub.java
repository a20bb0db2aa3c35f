package com.syravel.wallpaper;

/**
 * Stand-in for the vendor's message SDK callback: receives the text that MessageLoader loads for a
 * key.
 */
public abstract class AdViewCallbackStub {
    public abstract void onMessageReceived(String message);
}
