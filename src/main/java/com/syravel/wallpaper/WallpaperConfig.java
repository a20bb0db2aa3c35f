package com.syravel.wallpaper;

/**
 * The one event type App.dispatchEvent hands to every AdViewCallback: a kind and the text it
 * carries (a wallpaper name for the image and command events).
 */
public class WallpaperConfig {
    public final int type;
    public final String value;

    public WallpaperConfig(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
