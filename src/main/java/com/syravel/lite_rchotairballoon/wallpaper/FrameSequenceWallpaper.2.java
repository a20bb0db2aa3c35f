package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.Context;
import android.os.PowerManager;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.FileStore;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FrameSequenceWallpaper {
    private Object lock = new Object();
    boolean isLoaded = false;
    private boolean shouldRedraw = true;
    /**
     * Pads frame numbers to six digits, e.g. 42 becomes "000042".
     */
    private DecimalFormat frameNumberFormat = new DecimalFormat("000000");
    private ExecutorService executor = Executors.newFixedThreadPool(FrameSequenceWallpaper.THREAD_COUNT);
    private Context appContext;

    public FrameSequenceWallpaper(Context context) {
        // The wake lock is created once and shared by all instances
        if (wakeLock == null) {
            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the
            // screen may turn off; it is built from the application context, not the passed one.
            wakeLock = ((PowerManager) App.getInstance()
                    .getApplicationContext().getSystemService("power")).newWakeLock(1, getClass().getCanonicalName());
        }
        appContext = context;
    }

    // Clears the selection whenever the frame counter lands on a multiple of the frame rate
    private void resetIndexesIfAligned() {
        // With fps 30, frame 60 gives 0 and clears both indexes.
        if ((float) frameIndex % fps == 0.0F) {
            selectedIndex = -1;
            lastIndex = -1;
        }
        if ((float) frameIndex % fps == 0.0F) {
            selectedIndex = -1;
            lastIndex = -1;
        }
    }

    public static boolean isWallpaperRunning() {
        return isRunning;
    }

    private void stopWallpaper() {
        isPaused = true;
        FileStore.removeEntry(new File(prefKey)
                .getName());
        // The cache is released while the session is still current; finish() runs last.
        FrameCache.release(FileStore.resolve(WallpaperSession.getCurrent()));
        new File(prefKey)
                .delete();
        isPlaying = false;
        playState = STOPPED_STATE;
        clearFrames();
        App.getInstance()
                .setWallpaperActive(false);
        WallpaperSession.finish();
    }
}
