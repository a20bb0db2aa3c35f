package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * Draws one frame of the wallpaper each time it is called.
 */
public interface WallpaperRenderer {
    void drawFrame();
}
