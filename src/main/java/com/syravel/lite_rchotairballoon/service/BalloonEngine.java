package com.syravel.lite_rchotairballoon.service;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.ImageServiceStub;
import com.syravel.wallpaper.WallpaperMessage;
import com.syravel.wallpaper.WallpaperManager;

final class BalloonEngine extends Stub {
    @Override
    public final void setEnabled(boolean visible) {
        WallpaperManager.setRunning(visible);
    }

    @Override
    public final void setScale(float xOffset) {
        ImageServiceStub.setSpeed(xOffset);
        // Rendering is switched on after every offset change, even if the last visibility callback
        // turned it off.
        WallpaperManager.setRunning(true);
    }

    @Override
    public final void setSize(float width,int height) {

    }

    @Override
    public final void setName(String command) {
        // The preferences are reloaded on every command, before the message is sent.
        App.getInstance().getPreferences().loadPreferences();
        // Wrap the command text in a message and hand it to the running session
        final WallpaperMessage o = new WallpaperMessage(WallpaperMessage.COMMAND, command);
        App.getInstance().dispatchEvent(o);
        App.getInstance();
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
