package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpSimpleDownloader {

    static String TAG = "HttpSimpleDownloader";
    FileDownloader progress;
    HttpURLConnection connection;
    InputStream stream;
    int offset;
    int bytesRead;
    boolean done = false;
    int length;

    /**
     * Both counters start at layerIds, so getRemaining returns 0 right after construction.
     */
    HttpSimpleDownloader(FileDownloader AppContext1, int layerIds, int textSize) {
        this.length = textSize;
        this.offset = layerIds;
        this.bytesRead = layerIds;
        this.progress = AppContext1;
    }

    /**
     * Difference of the two counters; stays 0 until one of them changes.
     */
    public final int getRemaining() {
        return (this.bytesRead - this.offset);
    }

    final void startDownload() {
        Downloader downloadRunnable = new Downloader(this);
        // Runs on the shared pool; this call returns before any download work.
        App.threadPool.execute(downloadRunnable);
    }

    final void disconnect() {
        // With no connection, nothing is scheduled; otherwise the task runs later on the pool
        // thread.
        if (this.connection != null) {
            App.threadPool.execute(new ConnectionTask(this));
        }
    }
}
