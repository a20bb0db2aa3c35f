package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.DisplaySizes;
import com.syravel.lite_rchotairballoon.Settings;

import java.io.File;
import java.util.Arrays;

public final class FrameSequenceWallpaper {

    public final void setStatusText(String s) {
        statusText = s;
    }

    final void generateThumbnails() {
        File[] files = new File(wallpaperName).listFiles();
        int frameCount = files.length;

        // Sorting is required so the highest indices hold the end of the sequence.
        Arrays.sort(files, new FrameFileComparator());

        // Number of frames at the end of the sequence that get blended into its first frames
        float previewDuration = fadeDuration * Settings.getValue(SettingKey.frameRate()) / 1000f;
        for (var previewFrame = 0; previewFrame < previewDuration &&
                thumbnailsEnabled; previewFrame++) {
            // The cast truncates a fractional frame count, so the last frames pair with the first
            // ones: 100 frames at 15 frames of fade map source 85 onto frame 0 and source 99 onto
            // frame 14.
            File source = files[(int) (frameCount - previewDuration + previewFrame)];
            File dest = files[previewFrame];
            // The frame name must parse as an integer, since this call sits outside the try.
            int timestamp = Integer.parseInt(getFrameName(source));
            String s = frameNameFormat.format(timestamp);

            // The weight falls linearly, so frame 5 of 15 gives 0.667 and alpha 170, while frame 0
            // gets the full 255.
            float percentage = 1f - (previewFrame / previewDuration);

            int alpha = (int) (255 * percentage);

            try {
                blendLargeFrame(source, s, dest, alpha, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!skipSmallFrames) {
                alpha = (int) (255 * percentage);

                try {
                    blendSmallFrame(source, s, dest, alpha, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DisplaySizes app = App.getInstance().getDisplaySizes();

        // Remove the cached scaled copies of the frames that were just rewritten
        for (var previewFrame = 0; previewFrame < previewDuration;
             previewFrame++) {
            String largePreview = cachePath + "/" + app.getLargeWidth()
                    + "x"
                    + app.getLargeHeight()
                    + "/"
                    + getFrameName(files[previewFrame]);
            File largePreviewFile = new File(largePreview);

            if (largePreviewFile.exists()) {
                largePreviewFile.delete();
            }

            String smallPreview = cachePath + "/" + app.getSmallWidth()
                    + "x"
                    + app.getSmallHeight()
                +"/"
                    + getFrameName(files[previewFrame]);

            File smallPreviewFile = new File(smallPreview);

            if (smallPreviewFile.exists()) {
                smallPreviewFile.delete();
            }
        }

        if (thumbnailsEnabled)
            finishThumbnails();
    }

    public final float getSpeed() {
        return speed;
    }

    public final void setThumbnailWriter(ThumbnailWriter thumbnailWriter) {
        this.thumbnailWriter = thumbnailWriter;
    }


}
