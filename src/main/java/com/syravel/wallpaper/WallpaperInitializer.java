package com.syravel.wallpaper;

/**
 * Created once by App.onCreate; the wallpaper code keeps no state that needs setting up at start.
 */
public final class WallpaperInitializer {
    public WallpaperInitializer() {
    }
}
