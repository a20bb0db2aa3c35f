/*
 * Consumes and discards a process's standard output on a separate thread until the stream ends,
 * and reports a read failure to the wallpaper's handleError.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class OutputDrainThread extends Thread {
    private FrameSequenceWallpaper wallpaper;

    OutputDrainThread(FrameSequenceWallpaper wallpaper) {
        super();
        this.wallpaper = wallpaper;
    }

    // Drains the process's standard output.
    @Override
    public final void run() {
        InputStream stdin = this.wallpaper.process.getInputStream();
        BufferedReader stdinReader = new BufferedReader(new InputStreamReader(stdin));
        try {
            // Reading every line keeps the output pipe from filling, which could otherwise stall
            // the process.
            while (stdinReader.readLine() != null) {
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.wallpaper.handleError();
        }
    }
}
