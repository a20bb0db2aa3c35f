package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * Runs blendLoop on a separate thread instead of the caller's thread.
 */
final class AdWrapper extends Thread {
    private FrameSequenceWallpaper wallpaper;

    AdWrapper(FrameSequenceWallpaper wallpaper) {
        super();
        this.wallpaper = wallpaper;
    }

    @Override
    public final void run() {
        this.wallpaper.blendLoop();
    }
}
