package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * Limits how often the install progress is pushed to the wallpaper: once every ten frames written.
 */
final class RefreshLimiter {
    private static int frames = 0;

    static boolean canRefresh() {
        return ++frames >= 10;
    }

    static void markRefreshed() {
        frames = 0;
    }

    static void reset() {
        frames = 0;
    }
}
