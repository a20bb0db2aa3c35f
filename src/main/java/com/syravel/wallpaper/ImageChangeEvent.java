package com.syravel.wallpaper;

/**
 * Sent by App.setWallpaperName: PREVIOUS carries the wallpaper name being replaced, CURRENT the new one.
 */
public class ImageChangeEvent extends WallpaperConfig {
    public static final int PREVIOUS = 1;
    public static final int CURRENT = 2;

    public ImageChangeEvent(int type, String value) {
        super(type, value);
    }
}
