/*
 * Writes a portrait frame for one file, runs hasBothFrames on it, then records the task's key in
 * the wallpaper's shared generatedPaths.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.File;

final class PortraitTask implements Runnable {
    private FrameSequenceWallpaper wallpaper;

    private File file;
    private String key;

    PortraitTask(FrameSequenceWallpaper frameSequenceWallpaper, File file, String str) {
        wallpaper = frameSequenceWallpaper;
        this.file = file;
        key = str;
    }

    @Override
    public final void run() {
        // Counts the tasks currently running.
        FrameSequenceWallpaper.runningTasks++;
        try {
            String name = file.getName();
            int indexOf = name.indexOf(".");
            // Cuts at the first dot, so "sky.01.png" gives "sky"; a name like ".png" stays whole.
            if (indexOf > 0) {
                name = name.substring(0, indexOf);
            }
            wallpaper.writePortraitFrame(file, name, null, -1, false);
            wallpaper.hasBothFrames(file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when writing throws, so the key marks an attempted file.
            wallpaper.generatedPaths.add(key);
        }
        FrameSequenceWallpaper.runningTasks--;
    }
}
