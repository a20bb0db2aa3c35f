package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class FrameAdvanceThread extends Thread {
    private ImageServiceStub renderer;
    FrameAdvanceThread(ImageServiceStub imageServiceStub) {
        renderer = imageServiceStub;
    }

    @Override
    public final void run() {
        // Polls about once a millisecond while running is set; a frame advances only after
        // interval has passed since lastTime.
        while (renderer.running) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((System.currentTimeMillis() - renderer.lastUpdateTime) >= renderer.frameTime) {
                // While the installer runs, lastUpdateTime is not updated, so the frame advances on
                // the first poll after it clears.
                if (!FrameSequenceWallpaper.isWallpaperRunning()) {
                    renderer.lastUpdateTime = System.currentTimeMillis();
                } else {
                    continue;
                }
            }
            else {
                continue;
            }
            if (!renderer.paused) {
                // Advance to the next frame, wrapping around at the end of the list.
                renderer.frameIndex++;
                ArrayList<FrameBitmap> arrayList = renderer.repository.getFrames();
                // An empty list also resets frameIndex to 0, and the lookup below is skipped.
                if (renderer.frameIndex >= arrayList.size()) {
                    renderer.frameIndex = 0;
                }
                if (renderer.requestCount < ImageServiceStub.poolSize) {
                    renderer.loadFrames(renderer.frameIndex);
                }
                if (arrayList.size() > 0) {
                    FrameBitmap bitmapTask = arrayList.get(renderer.frameIndex);
                    Bitmap bitmap = bitmapTask.getBitmap();
                    // A null or recycled bitmap leaves currentFrame on the previous frame.
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            ImageServiceStub.currentFrame = bitmapTask;
                        }
                    }
                }
            }
        }
    }
}
