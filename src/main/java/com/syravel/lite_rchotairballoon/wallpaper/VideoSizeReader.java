/*
 * Parses a process's error output on a background thread to learn the video's width and height.
 * run reads line by line while runner.running holds and stops at end of stream. It stores the
 * first WxH value from a line containing both "Stream" and "Video:" into the runner's width and
 * height fields. A read failure calls runner.handleError and ends the thread.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Reads the process's error output on its own thread so that output is consumed while the process
 * runs. Results go into the shared ProcessRunner width and height fields.
 */
final class VideoSizeReader extends Thread {
    private ProcessRunner runner;

    VideoSizeReader(ProcessRunner runner) {
        super();
        this.runner = runner;
    }

    // Reads the process's error output and takes the video size from its "Stream ... Video:" line.
    @Override
    public final void run() {
        String errorLine;
        InputStream errStream = this.runner.process.getErrorStream();
        BufferedReader errReader = new BufferedReader(new InputStreamReader(errStream));
        // running is checked only between lines, so a thread blocked in readLine keeps waiting
        // until the process writes or closes the stream.
        while (this.runner.running) {
            try {
                errorLine = errReader.readLine();
                // Null means the stream has ended, normally because the process exited.
                if (errorLine == null) {
                    return;
                }
                String token;
                if (errorLine.contains("Stream")) {
                    if (errorLine.contains("Video:")) {
                        // Splitting on commas isolates the size token: for "Stream #0:0: Video:
                        // h264, yuv420p, 1920x1080 [SAR 1:1], 25 fps" the third token is
                        // "1920x1080 [SAR 1:1]".
                        StringTokenizer tokens = new StringTokenizer(errorLine, ",",
                            false);
                        while (tokens.hasMoreElements()) {
                            token = tokens.nextToken().trim();
                            Log.d(ProcessRunner.TAG,
                                new StringBuilder("PPPPPPPPP222  ").append(token)
                                    .toString());
                            // index > 0 requires at least one character before the x; tokens whose
                            // prefix ProcessRunner.isNumber rejects, such as codec tags containing
                            // 0x, are skipped.
                            int index = token.indexOf("x");
                            if (index > 0) {
                                String widthText = token.substring(0, index);
                                boolean isNumber = ProcessRunner.isNumber(widthText);
                                if (!isNumber) {
                                    continue;
                                }
                                int width = Integer.parseInt(widthText);
                                // The first space ends the height: for "1920x1080 [SAR 1:1]" the x
                                // is at 4 and the space at 9, giving width 1920 and height "1080";
                                // without a space the rest of the token is used.
                                int findEndOfHeight = token.indexOf(" ");
                                String height;
                                if (findEndOfHeight < 0) {
                                    height = token.substring(index + 1);
                                } else {
                                    height = token.substring(index + 1, findEndOfHeight);
                                }
                                Log.d(ProcessRunner.TAG,
                                    new StringBuilder("PPPPPPPPP444@").append(width).append(" ")
                                        .append(height).toString());
                                int parsedHeight = Integer.parseInt(height);
                                this.runner.width = width;
                                this.runner.height = parsedHeight;
                                // Only the first matching size token on a line is used.
                                break;
                            }
                        }
                    }
                }
                // These steps run on every line read, not only on stream lines.
                int durationIndex = errorLine.indexOf("Duration:");
                Log.d(ProcessRunner.TAG,
                    new StringBuilder("progressAAA errorLine ").append(durationIndex).append(" ")
                        .append(errorLine).toString());
                // Duration and frame rate are extracted but not used.
                if (durationIndex >= 0) {
                    int start = durationIndex + "Duration:".length();
                    errorLine.substring(start, start + 12);
                }
                StringTokenizer tokens2 = new StringTokenizer(errorLine, ",",
                    false);
                while (tokens2.hasMoreElements()) {
                    String frameRate = tokens2.nextToken().trim();
                    if (frameRate.endsWith("fps")) {
                        frameRate.replace("fps", "").trim();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.runner.handleError();
                return;
            }
        }
    }
}
