package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperSettings;

import java.io.File;

/**
 * Re-renders the portrait frames of an installed wallpaper at the crop ratio saved in its
 * config.json, through the installer's own scale pass and loop blend. The config is read here,
 * before the caller saves it again; the frames are rendered on the shared pool, not on the
 * caller's (UI) thread.
 */
public final class WallpaperApplier {

    public static void apply(String path) {
        final WallpaperSettings config = ImageServiceStub.loadConfig(new File(path).getName());
        final FrameSequenceWallpaper wallpaper = ImageServiceStub.createWallpaper(path, App.getInstance());
        App.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                wallpaper.rescaleFrames(config);
            }
        });
    }
}
