package com.syravel.wallpaper;

import android.os.RemoteException;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.wallpaper.wallpaperName;

import java.io.File;

/**
 * Re-renders the portrait frames of an installed wallpaper from its origin frames, cut at the
 * crop ratio saved in its config.json. The frames are rendered on the shared pool, not on the
 * caller's (UI) thread.
 */
public final class WallpaperApplier {

    public static void apply(String path) {
        final String name = new File(path).getName();
        final wallpaperName config = ImageServiceStub.loadConfig(name);
        final ScreenSize screen = App.getInstance().getScreenSize();
        final File[] frames = new File(ImageServiceStub.scaleFilePath(name) + "/" + screen.getWidth()
                + "x" + screen.getHeight()).listFiles();
        if (frames == null) {
            return;
        }
        App.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (File frame : frames) {
                    try {
                        App.getInstance().getImageService().processImage(
                                ImageServiceStub.compressDir(name) + frame.getName() + ".jpg", null, -1, false,
                                frame.getAbsolutePath(), screen.getWidth(), screen.getHeight(),
                                config.getRatio(), 90, config.getContext());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
