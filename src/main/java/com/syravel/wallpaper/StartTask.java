package com.syravel.wallpaper;

final class StartTask implements Runnable {
    private FileDownloader downloader;

    StartTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        // Probes the length and starts the range tasks off the caller's thread.
        downloader.startDownload();
    }
}
