package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * Runs the refresh on this new thread so the caller is not blocked.
 */
final class RefreshThread extends Thread {
    private KEY_SCREEN_PORTRAIT_WIDTH resource;

    RefreshThread(KEY_SCREEN_PORTRAIT_WIDTH resource) {
        this.resource = resource;
    }

    @Override
    public final void run() {
        this.resource.refresh();
    }
}
