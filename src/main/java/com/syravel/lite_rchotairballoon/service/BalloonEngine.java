package com.syravel.lite_rchotairballoon.service;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.wallpaper.FrameClock;
import com.syravel.lite_rchotairballoon.wallpaper.SceneState;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperOffset;
import com.syravel.wallpaper.WallpaperMessage;
import com.syravel.wallpaper.WallpaperRenderer;

final class BalloonEngine extends EngineCallbacks {
    @Override
    public final void onVisibilityChanged(boolean visible) {
        WallpaperRenderer.setRendering(visible);
    }

    @Override
    public final void onOffsetChanged(float xOffset) {
        WallpaperOffset.setOffset(xOffset);
        // Rendering is switched on after every offset change, even if the last visibility callback
        // turned it off.
        WallpaperRenderer.setRendering(true);
    }

    @Override
    public final void onSurfaceChanged(float width,int height) {

    }

    @Override
    public final void onCommand(String command) {
        // The session's onCreate runs on every command, before the message is sent.
        App.getInstance().getSession().onCreate();
        // Wrap the command text in a message and hand it to the running session
        final WallpaperMessage o = new WallpaperMessage(WallpaperMessage.COMMAND, command);
        App.getInstance().sendMessage(o);
        App.getInstance();
        App.notifyChanged();
    }

    @Override
    public final void onVisibilityChangedInternal(boolean visible) {
        if (visible) {
            SceneState.setActive(true);
            // The frame clock is restarted only when the scene becomes visible; hiding leaves it
            // untouched.
            FrameClock.restart();
        } else {
            SceneState.setActive(false);
        }
    }
}
