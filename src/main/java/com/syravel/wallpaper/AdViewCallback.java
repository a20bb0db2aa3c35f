package com.syravel.wallpaper;

/**
 * Receives ad view events one at a time through load.
 */
public interface AdViewCallback {
    void load(WallpaperConfig event);
}
