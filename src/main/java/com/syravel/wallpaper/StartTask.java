package com.syravel.wallpaper;

final class StartTask implements Runnable {
    private FileDownloader CODE_START;

    StartTask(FileDownloader downloader) {
        this.CODE_START = downloader;
    }

    @Override
    public final void run() {
        // Probes the length and starts the range tasks off the caller's thread.
        CODE_START.startDownload();
    }
}
