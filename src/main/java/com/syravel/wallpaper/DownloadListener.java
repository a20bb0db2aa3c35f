package com.syravel.wallpaper;

/**
 * FileDownloader reports through this from its pool threads.
 */
public interface DownloadListener {
    public void onProgress();

    public void onCompleted();

    public void onFailed();
}
