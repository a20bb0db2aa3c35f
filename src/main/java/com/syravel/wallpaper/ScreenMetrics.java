package com.syravel.wallpaper;

/**
 * The screen size App measures at start, in portrait order; App.getScreenSize() hands it out.
 */
public final class ScreenMetrics {
    private static ScreenSize screenSize;

    public static void update(ScreenSize size) {
        screenSize = size;
    }

    public static ScreenSize getScreenSize() {
        return screenSize;
    }
}
