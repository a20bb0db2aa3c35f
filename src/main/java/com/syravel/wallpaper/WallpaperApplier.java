package com.syravel.wallpaper;

import android.os.RemoteException;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.wallpaper.wallpaperName;

import java.io.File;

/**
 * Re-renders the portrait frames of an installed wallpaper from its origin frames, cut at the
 * crop ratio saved in its config.json.
 */
public final class WallpaperApplier {

    public static void apply(String path) {
        String name = new File(path).getName();
        wallpaperName config = ImageServiceStub.loadConfig(name);
        ScreenSize screen = App.getInstance().getScreenSize();
        File[] frames = new File(ImageServiceStub.scaleFilePath(name) + "/" + screen.getWidth()
                + "x" + screen.getHeight()).listFiles();
        if (frames == null) {
            return;
        }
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
}
