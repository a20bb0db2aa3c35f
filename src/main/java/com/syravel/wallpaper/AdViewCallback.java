package com.syravel.wallpaper;

/**
 * Receives ad view events one at a time through onEvent.
 */
public interface AdViewCallback {
    void onEvent(WallpaperConfig event);
}
