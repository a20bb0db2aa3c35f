/*
 * Tracks one byte-range download for a FileDownloader. startDownload hands a Downloader task to
 * the shared App thread pool. disconnect queues a ConnectionTask only once a connection exists.
 * The connection, stream and done fields are not set here; the tasks receive this object.
 */
package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpSimpleDownloader {

    static String TAG = "HttpSimpleDownloader";
    FileDownloader downloader;
    HttpURLConnection connection;
    InputStream stream;
    int offset;
    int bytesRead;
    boolean done = false;
    int length;

    /**
     * Both counters start at offset, so getDownloaded returns 0 right after construction.
     */
    HttpSimpleDownloader(FileDownloader downloader, int offset, int length) {
        this.length = length;
        this.offset = offset;
        this.bytesRead = offset;
        this.downloader = downloader;
    }

    public final int getDownloaded() {
        // Progress is counted from the start offset, so offset 1000 with bytesRead 1500 gives 500.
        return (this.bytesRead - this.offset);
    }

    final void startDownload() {
        Downloader downloadRunnable = new Downloader(this);
        App.threadPool.execute(downloadRunnable);
    }

    final void disconnect() {
        // Calling disconnect before a connection is set queues nothing.
        if (this.connection != null) {
            App.threadPool.execute(new ConnectionTask(this));
        }
    }
}
