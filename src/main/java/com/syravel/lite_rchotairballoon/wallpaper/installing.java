package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class installing extends Thread {
    private ImageServiceStub CODE_START;
    installing(ImageServiceStub imageServiceStub) {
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
            if ((System.currentTimeMillis() - CODE_START.lastTime) >= CODE_START.interval) {
                // While PlaybackState is busy, lastTime is not updated, so the frame advances on
                // the first poll after it clears.
                if (!PlaybackState.isBusy()) {
                    CODE_START.lastTime = System.currentTimeMillis();
                } else {
                    continue;
                }
            }
            else {
                continue;
            }
            if (!CODE_START.paused) {
                // Advance to the next frame, wrapping around at the end of the list.
                CODE_START.index++;
                ArrayList<BitmapTask> arrayList = CODE_START.tasks.getTasks();
                // An empty list also resets index to 0, and the lookup below is skipped.
                if (CODE_START.index >= arrayList.size()) {
                    CODE_START.index = 0;
                }
                if (CODE_START.maxCount < ImageServiceStub.MAX_COUNT) {
                    CODE_START.setIndex(CODE_START.index);
                }
                if (arrayList.size() > 0) {
                    BitmapTask bitmapTask = arrayList.get(CODE_START.index);
                    Bitmap bitmap = bitmapTask.getBitmap();
                    // A null or recycled bitmap leaves currentTask on the previous frame.
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            ImageServiceStub.currentTask = bitmapTask;
                        }
                    }
                }
            }
        }
    }
}
