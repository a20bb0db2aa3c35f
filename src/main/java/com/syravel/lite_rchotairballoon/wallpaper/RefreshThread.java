package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * Runs the refresh on this new thread so the caller is not blocked.
 */
final class RefreshThread extends Thread {
    private WallpaperResource resource;

    RefreshThread(WallpaperResource resource) {
        this.resource = resource;
    }

    @Override
    public final void run() {
        this.resource.refresh();
    }
}
