package com.syravel.lite_rchotairballoon.wallpaper;

final class WaitThread extends Thread {
    private ImageServiceStub state;

    WaitThread(ImageServiceStub state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Poll once a second until the flag is cleared
        while (this.state.running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
