package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.File;
import java.io.IOException;

/**
 * Probes a video with the decoder ("ffmpeg -i <video>") and waits for it: VideoSizeReader takes the
 * video size from its error output, AppContext drains its standard output.
 */
final class ProcessRunner {
    static final String TAG = "ProcessRunner";

    Process process;
    volatile boolean running;
    int width;
    int height;
    private String ffmpegPath;
    private String videoPath;

    static boolean isNumber(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    final void setFfmpegPath(String ffmpegPath) {
        this.ffmpegPath = ffmpegPath;
    }

    final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    // ffmpeg ends with exit code 1 here, since no output is given; the size has been read by then.
    final void probe() {
        try {
            process = Runtime.getRuntime().exec(new String[] {ffmpegPath, "-i", videoPath});
            running = true;
            Thread errReader = new VideoSizeReader(this);
            Thread outReader = new AppContext(this);
            errReader.start();
            outReader.start();
            errReader.join();
            outReader.join();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        running = false;
    }

    void handleError() {
        running = false;
    }

    final int getWidth() {
        return width;
    }

    final int getHeight() {
        return height;
    }

    final String getPath() {
        return videoPath;
    }

    final String getName() {
        return new File(videoPath).getName();
    }
}
