package com.syravel.wallpaper;

/**
 * Sent in the wallpaper process when the control service is told to switch wallpaper; COMMAND
 * carries the wallpaper name.
 */
public class WallpaperMessage extends WallpaperConfig {
    public static final int COMMAND = 3;

    public WallpaperMessage(int type, String value) {
        super(type, value);
    }
}
