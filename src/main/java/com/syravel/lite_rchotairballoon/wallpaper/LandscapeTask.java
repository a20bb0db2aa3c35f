/*
 * Writes one landscape frame for a file on a worker thread, calls hasBothFrames on that file, then
 * adds the entry to the wallpaper's generatedPaths, raising the shared static runningTasks counter
 * while it runs.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.File;

final class LandscapeTask implements Runnable {

    private FrameSequenceWallpaper wallpaper;
    private File file;
    private String entry;

    LandscapeTask(FrameSequenceWallpaper wallpaper, File file, String entry) {
        this.wallpaper = wallpaper;
        this.file = file;
        this.entry = entry;
    }

    @Override
    public final void run() {
        FrameSequenceWallpaper.runningTasks++;

        try {
            String fileName = this.file.getName();
            String name = fileName;
            // The first dot is used, so "sky.day.png" gives the name "sky".
            int pos = fileName.indexOf(".");
            // Drop the extension, but keep names that start with a dot
            if (pos > 0) {
                name = fileName.substring(0, pos);
            }
            this.wallpaper.writeLandscapeFrame(this.file, name, null, -1, false);
            this.wallpaper.hasBothFrames(this.file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is in finally, so the entry is recorded even when writing the frame throws.
            this.wallpaper.generatedPaths.add(this.entry);
        }

        FrameSequenceWallpaper.runningTasks--;
    }
}
