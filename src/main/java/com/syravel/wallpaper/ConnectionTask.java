/*
 * Runnable that closes a downloader's stream, if one is open, and then disconnects its connection.
 */
package com.syravel.wallpaper;

import java.io.IOException;

final class ConnectionTask implements Runnable {
    private HttpSimpleDownloader task;

    ConnectionTask(HttpSimpleDownloader downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        try {
            // If closing the stream throws, the catch skips the disconnect.
            if (task.stream != null) {
                task.stream.close();
            }
            task.connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
