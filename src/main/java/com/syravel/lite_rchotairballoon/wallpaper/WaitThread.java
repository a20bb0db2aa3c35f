/*
 * Blocks its own thread by sleeping in one-second steps until the renderer's running flag becomes
 * false, then ends.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

final class WaitThread extends Thread {
    private ImageServiceStub renderer;

    WaitThread(ImageServiceStub renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // Poll once a second until the flag is cleared
        while (this.renderer.running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps waiting until the flag clears.
                e.printStackTrace();
            }
        }
    }
}
