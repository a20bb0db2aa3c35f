/*
 * Runs one FrameBitmap's refresh on a separate thread once start is called, so the caller does not
 * block.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

final class RefreshThread extends Thread {
    private FrameBitmap resource;

    RefreshThread(FrameBitmap resource) {
        this.resource = resource;
    }

    @Override
    public final void run() {
        this.resource.refresh();
    }
}
