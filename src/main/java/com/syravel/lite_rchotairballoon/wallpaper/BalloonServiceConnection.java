package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * The app's hold on the wallpaper installer: release() at exit stops a running install.
 */
public final class BalloonServiceConnection {

    public final void release() {
        FrameSequenceWallpaper.setRunning(false);
    }
}
