package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class FrameAdvanceThread extends Thread {
    private ImageServiceStub CODE_START;
    FrameAdvanceThread(ImageServiceStub imageServiceStub) {
        CODE_START = imageServiceStub;
    }

    @Override
    public final void run() {
        // Polls about once a millisecond while running is set; a frame advances only after
        // interval has passed since lastTime.
        while (CODE_START.running) {
            long time = System.currentTimeMillis();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((System.currentTimeMillis() - CODE_START.lastUpdateTime) >= CODE_START.frameTime) {
                // While the installer runs, lastUpdateTime is not updated, so the frame advances on
                // the first poll after it clears.
                if (!FrameSequenceWallpaper.isWallpaperRunning()) {
                    CODE_START.lastUpdateTime = System.currentTimeMillis();
                } else {
                    continue;
                }
            }
            else {
                continue;
            }
            if (!CODE_START.paused) {
                // Advance to the next frame, wrapping around at the end of the list.
                CODE_START.frameIndex++;
                ArrayList<FrameBitmap> arrayList = CODE_START.repository.getFrames();
                // An empty list also resets frameIndex to 0, and the lookup below is skipped.
                if (CODE_START.frameIndex >= arrayList.size()) {
                    CODE_START.frameIndex = 0;
                }
                if (CODE_START.requestCount < ImageServiceStub.poolSize) {
                    CODE_START.loadFrames(CODE_START.frameIndex);
                }
                if (arrayList.size() > 0) {
                    FrameBitmap bitmapTask = arrayList.get(CODE_START.frameIndex);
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
