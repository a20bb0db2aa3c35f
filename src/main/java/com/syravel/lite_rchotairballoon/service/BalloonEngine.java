package com.syravel.lite_rchotairballoon.service;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.ImageServiceStub;
import com.syravel.wallpaper.WallpaperMessage;
import com.syravel.wallpaper.WallpaperManager;

final class BalloonEngine extends Stub {
    @Override
    public final void setEnabled(boolean enabled) {
        WallpaperManager.setRunning(enabled);
    }

    @Override
    public final void setInstallProgress(float progress) {
        ImageServiceStub.setInstallProgress(progress);
        // Rendering is switched on after every progress change, even if the last visibility callback
        // turned it off.
        WallpaperManager.setRunning(true);
    }

    @Override
    public final void setDownloadProgress(float progress,int speed) {

    }

    @Override
    public final void setName(String name) {
        // The preferences are reloaded on every command, before the message is sent.
        App.getInstance().getPreferences().loadPreferences();
        // Wrap the command text in a message and hand it to the running session
        App.getInstance().dispatchEvent(new WallpaperMessage(WallpaperMessage.COMMAND, name));
        App.reset();
    }

    @Override
    public final void setVisible(boolean visible) {
        if (visible) {
            FrameSequenceWallpaper.setRunning(true);
            // The frame clock is restarted only when the scene becomes visible; hiding leaves it
            // untouched.
            ImageServiceStub.prepare();
        } else {
            FrameSequenceWallpaper.setRunning(false);
        }
    }
}
