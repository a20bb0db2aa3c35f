/*
 * Renders an animated wallpaper made of bitmap frames onto a SurfaceHolder canvas, or a text
 * message instead while FrameSequenceWallpaper reports running or no wallpaper name is saved.
 * start reads the name given to setWallpaperName, so that call comes first. start builds a
 * WallpaperImageLoader, derives the time per frame and a frame skip ratio from the wallpaper's
 * settings, then starts a FrameAdvanceThread and an ImageService draw loop. loadFrames queues
 * PositiveButtonListener tasks on a fixed thread pool for frames whose ids are not yet in the
 * shared loadedIds set, while drawFrame paints the FrameBitmap held in the static currentFrame.
 * setVisible pauses or wakes the draw loop, and destroy stops the threads, the loader and the
 * pool.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceHolder;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.wallpaper.DeviceUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageServiceStub {
    /**
     * Static, so the frame on screen is shared by every instance of this class.
     */
    static FrameBitmap currentFrame;
    private static NumberFormat percentFormat;
    /**
     * Fraction formatted by percentFormat, so 0.37 prints as 37% in the install message.
     */
    private static float installProgress;
    // Pool threads remove ids while the renderer adds them, so the set is synchronized
    static Set loadedIds = Collections.synchronizedSet(new HashSet<>());
    private static int backgroundColor = Color.parseColor("#000000");
    static int poolSize;
    private int durationMs;
    int frameIndex;
    private boolean frameDrawn;
    private StaticLayout textLayout;
    int requestCount;
    boolean paused;
    private TextPaint textPaint;
    long lastUpdateTime;
    private Thread advanceThread;
    private int loadIndex;
    private float frameRate;
    private ImageService drawLoop;
    WallpaperImageLoader repository;
    boolean running = true;
    private Paint paint = new Paint();
    private boolean visible = false;
    private String wallpaperName = null;
    private int lastFrameId = 0;
    int loadOffset;
    private boolean started;
    private String noWallpaperMessage;
    private int textWidth;
    int lastLoadedId;
    int waitTimeout;
    private String emptyPath;
    float frameTime;
    private int skippedCount;
    private float maxFrameRate;
    /**
     * frameRate is frames per second over durationMs; above maxFrameRate, skipRatio becomes the
     * share of frames loadFrames leaves out. At its default of 0 nothing is skipped, because
     * skippedCount / (loadIndex + 1) is never below 0.
     */
    private float skipRatio;
    private float excessFrames;
    private com.syravel.lite_rchotairballoon.AppPreferences preferences;
    SurfaceHolder surfaceHolder;
    private Context context;
    private ExecutorService loadExecutor;

    static {
        poolSize = 2;
        // one more worker than the processor count, at least one
        if ((poolSize = DeviceUtils.getCpuCount()
                + 1) < 0) {
            poolSize = 1;
        }
    }

    public ImageServiceStub(SurfaceHolder holder,
            Context context) {
        new Object();
        // loadFrames queues the frame this many places after the index it is given.
        loadOffset = 10;
        started = false;
        noWallpaperMessage = "No wallpaper availble. You should download and install wallpaper at first.";
        textWidth = 400;
        lastLoadedId = 0;
        waitTimeout = 3000;
        emptyPath = "";
        // Milliseconds per frame; stays 40 when the loader has no frames, since start only
        // overwrites it when size > 0.
        frameTime = 40.0F;
        skippedCount = 0;
        maxFrameRate = 50.0F;
        skipRatio = 0.0F;
        excessFrames = 0.0F;
        preferences = App.getInstance()
                .getPreferences();
        new WaitThread(this)
                .start();
        surfaceHolder = holder;
        this.context = context;
        (percentFormat = NumberFormat.getPercentInstance())
                .setMinimumFractionDigits(0);
        // Fixed pool of poolSize threads with at most 300 waiting tasks; DiscardPolicy drops any
        // further task silently instead of throwing RejectedExecutionException.
        loadExecutor = new ThreadPoolExecutor(poolSize,
                poolSize,
                30L, TimeUnit.SECONDS, new ArrayBlockingQueue(300), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Clears the running flag of the given instance; the result is false in every case.
     */
    static boolean stopRunning(ImageServiceStub stub) {
        stub.running = false;
        return false;
    }

    public static ImageServiceStub getInstance() {
        return null;
    }

    public static void prepare() {}

    public static void setInstallProgress(float progress) {
        installProgress = progress;
    }

    /**
     * Synchronized on the instance, like pause and resume, so those cannot change paused halfway
     * through a draw. Chooses the install message, the no-wallpaper message when the saved name
     * equals emptyPath, or the current frame, falling back to a plain fill.
     */
    private synchronized void drawFrame(Canvas canvas) {
        int i = 1;
        if (FrameSequenceWallpaper.isWallpaperRunning()
                && canvas != null) {
            drawMessage(canvas,
                    "Wallpaper install progress: "
                    + percentFormat.format(installProgress)
                    + " .This may take several minutes...");
        } else if (preferences.getWallpaperName()
                .equals(emptyPath)
                && canvas != null) {
            drawMessage(canvas,
                    noWallpaperMessage);
        } else {
            frameDrawn = false;
            // Read once into a local so the null check, the recycle check and the draw all see the
            // same frame even if currentFrame is replaced meanwhile.
            FrameBitmap frame = currentFrame;
            if (frame != null) {
                Bitmap bitmap = frame.getBitmap();
                // Android cannot draw a recycled bitmap, so that case falls through to the
                // background fill.
                if (bitmap != null && !bitmap.isRecycled()) {
                    frameDrawn = true;
                    // landscape canvas: turn the frame by a quarter
                    if ((canvas.getWidth() <= canvas.getHeight() ? 0 : i) != 0) {
                        // Rotating by -90 degrees about the origin would carry the image above the
                        // top edge, so the canvas is first moved down by the portrait width, which
                        // is the image's height after the turn.
                        canvas.translate(0.0F,
                                preferences.getPortraitWidth());
                        canvas.rotate(-90.0F);
                    }
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F,
                            paint);
                    frame.getId();
                    // Remembers the id of the frame last put on screen; destroy resets it to 0.
                    lastFrameId = frame.getId();
                    App.getInstance();
                    App.reset();
                }
            }
            // Reached when there is no frame, or its bitmap is null or recycled; the whole canvas
            // is then filled with backgroundColor.
            if (!frameDrawn) {
                paint.setColor(backgroundColor);
                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                        paint);
            }
        }
    }

    private void drawMessage(Canvas canvas,
            String s) {
        paint.setColor(backgroundColor);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                paint);
        // Centres the textWidth-wide block and shifts it 20 px right: a 1080 px wide canvas gives
        // 540 - 200 + 20 = 360.
        int x = canvas.getWidth() / 2
                - textWidth
                / 2 + 20;
        // A third of the way down less 100, but never less than 100: height 1920 gives 540, height
        // 600 gives 100.
        int y = canvas.getHeight() / 3 - 100;
        canvas.translate(x, y >= 100 ? y : 100);
        // Wraps the message at textWidth pixels with textPaint, which start sets up as white 30 px
        // text.
        textLayout = new StaticLayout(s,
                textPaint,
                textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        textLayout.draw(canvas);
        canvas.translate(0.0F, 0.0F);
    }

    /**
     * Forwards to the private drawFrame, which takes the instance lock.
     */
    static void draw(ImageServiceStub stub,
            Canvas canvas) {
        stub.drawFrame(canvas);
    }

    public final boolean isStarted() {
        return started;
    }

    public final synchronized void resume() {
        paused = false;
        // drawLoop is null until start runs, so resuming before then only clears the flag.
        if (drawLoop
                != null) {
            // notify needs the caller to own the drawLoop's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (drawLoop) {
                drawLoop.notify();
            }
        }
    }

    public final void destroy() {
        // running is cleared first, so isRunning already reports false while the threads below are
        // stopped and joined.
        running = false;
        lastFrameId = 0;
        if (repository
                != null) {
            repository.release();
        }
        if (advanceThread
                != null) {
            // join waits with no time limit, so the interrupt comes first to break the thread out
            // of any sleep or wait.
            advanceThread.interrupt();
            try {
                advanceThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (drawLoop
                != null) {
            // The drawLoop is woken before the interrupt so that it can leave a wait and reach join.
            synchronized (drawLoop) {
                drawLoop.notify();
            }
            drawLoop.interrupt();
            try {
                drawLoop.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (currentFrame
                != null) {
            // Recycled only after both threads have been joined, when neither can still be
            // running.
            currentFrame.recycle();
        }
        // shutdownNow interrupts load tasks already running and returns queued ones without
        // running them.
        loadExecutor.shutdownNow();
        // Frames still queued never load now; the next renderer must be able to queue them again
        loadedIds.clear();
        try {
            // Waits up to 60 s for the pool's tasks to end; destroy goes on to System.gc either
            // way.
            loadExecutor.awaitTermination(60L,
                    TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.gc();
    }

    public final synchronized void pause() {
        paused = true;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isRunning() {
        return running;
    }

    final int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Queues at most one load per call, for the frame loadOffset places after i in the loader's
     * list. Does nothing before start sets repository or while the list is empty.
     */
    final synchronized void loadFrames(int i) {
        if (repository
                != null) {
            ArrayList list = repository.getFrames();
            if (list.size() != 0) {
                loadIndex = loadOffset
                        + i;
                int size = list.size();
                // wrap the index around the frame list, which may hold fewer frames than loadOffset
                if (loadIndex
                        >= size) {
                    // With 8 frames and the offset of 10, i = 3 gives 13 % 8 = 5; i = -15 gives
                    // -5, which becomes 8 - 5 = 3.
                    loadIndex %= size;
                } else if (loadIndex
                        < 0) {
                    loadIndex = size
                            + loadIndex;
                }
                FrameBitmap frame = (FrameBitmap) list.get(loadIndex);
                // An id already in loadedIds has been queued before, so that frame is not queued
                // again here.
                if (!loadedIds.contains(frame.getId())) {
                    if (loadIndex
                            == 0) {
                        // The skip count restarts at the first frame of each pass through the
                        // list.
                        skippedCount = 0;
                    }
                    // skip frames while the frame rate is above the limit
                    if ((float) skippedCount
                            / (loadIndex
                            + 1)
                            < skipRatio) {
                        // With skipRatio 0.5: index 0 gives 0/1, skipped; index 1 gives 1/2,
                        // loaded; index 2 gives 1/3, skipped; index 3 gives 2/4, loaded. So every
                        // other frame loads, and a skipped frame stays out of loadedIds and can be
                        // tried on a later call.
                        skippedCount++;
                    } else {
                        // The id goes in before the task is submitted, so a later call cannot
                        // queue the same frame while this task is still waiting.
                        loadedIds.add(frame.getId());
                        PositiveButtonListener task = new PositiveButtonListener(this,
                                frame);
                        loadExecutor.execute(task);
                    }
                }
            }
        }
    }

    /**
     * Builds the paints and the loader, then the timing, and starts the two threads last, once
     * frameTime and skipRatio hold their values.
     */
    public final void start(int width,
            int height) {
        System.currentTimeMillis();
        paused = false;
        running = true;
        started = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(false);
        new ColorMatrix();
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30.0F);
        repository = new WallpaperImageLoader(context);
        repository.setWallpaperName(wallpaperName);
        repository.computeFrameTiming();
        repository.start(width,
                height);
        WallpaperSettings info = com.syravel.lite_rchotairballoon.ImageServiceStub.loadConfig(wallpaperName);
        // Duration divided by speed; with transit set, scaleFactor of the unscaled duration is
        // subtracted as well.
        durationMs = (int) (info.getDuration()
                / info.getSpeed());
        if (info.getTransit()) {
            durationMs -= com.syravel.lite_rchotairballoon.ImageServiceStub.scaleFactor(info.getDuration());
        }
        int size = repository.getFrames()
                .size();
        if (size > 0) {
            frameTime = (int) ((float) durationMs
                    / size);
            frameRate = size
                    / (durationMs
                    / 1000.0F);
            if (frameRate
                    > maxFrameRate) {
                // With 200 frames over 2000 ms: frameTime = 10, frameRate = 100 > 50, excessFrames
                // = 200 - 50 * 2 = 100 and skipRatio = 100 / 200 = 0.5, so loadFrames skips about
                // half the frames.
                excessFrames = size
                        - maxFrameRate
                        * (durationMs
                        / 1000.0F);
                skipRatio = excessFrames
                        / size;
            }
        }
        advanceThread = new FrameAdvanceThread(this);
        advanceThread.start();
        drawLoop = new ImageService(this);
        drawLoop.start();
    }

    public final void setWallpaperName(String s) {
        wallpaperName = s;
    }

    /**
     * Showing the wallpaper wakes the draw loop through resume; hiding it only sets paused.
     */
    public final void setVisible(boolean z) {
        visible = z;
        if (z) {
            resume();
        } else {
            pause();
        }
    }
}
