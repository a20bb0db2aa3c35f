package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.lite_rchotairballoon.App;

public final class FrameSequenceWallpaper
{

    public final void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    void startLoading()
    {
        activeMode = initialMode;
        stopPlayback();
        // The surface is released only if playback was active and not suspended.
        if (active) {
            active = false;
            if (!suspended) {
                releaseSurface();
            }
        }
        // wait for the decoding thread to finish before clearing shared state
        if (decodeThread != null) {
            try {
                // This blocks the caller until decoding ends; an interrupt is only logged, and
                // teardown still proceeds.
                decodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        App.getInstance().setWallpaperRunning(false);
        frameCache.evictAll();
        frameRenderer.recycle();
    }

    public final int getActiveMode()
    {
        return activeMode;
    }

}
