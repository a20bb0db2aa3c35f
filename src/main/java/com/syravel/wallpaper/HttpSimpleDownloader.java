package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpSimpleDownloader {

    static String TAG = "HttpSimpleDownloader";
    FileDownloader AppContext;
    HttpURLConnection ImageService;
    InputStream installing;
    int KEY_SCREEN_PORTRAIT_WIDTH;
    int CODE_RESUME;
    boolean cancelled = false;
    int ImageServiceStub;

    /**
     * Both counters start at layerIds, so getRemaining returns 0 right after construction.
     */
    HttpSimpleDownloader(FileDownloader AppContext1, int layerIds, int textSize) {
        this.ImageServiceStub = textSize;
        this.KEY_SCREEN_PORTRAIT_WIDTH = layerIds;
        this.CODE_RESUME = layerIds;
        this.AppContext = AppContext1;
    }

    /**
     * Difference of the two counters; stays 0 until one of them changes.
     */
    public final int getRemaining() {
        return (this.CODE_RESUME - this.KEY_SCREEN_PORTRAIT_WIDTH);
    }

    final void startDownload() {
        Downloader downloadRunnable = new Downloader(this);
        // Runs on the shared pool; this call returns before any download work.
        App.threadPool.execute(downloadRunnable);
    }

    final void disconnect() {
        // With no connection, nothing is scheduled; otherwise the task runs later on the pool
        // thread.
        if (this.ImageService != null) {
            App.threadPool.execute(new ConnectionTask(this));
        }
    }
}
