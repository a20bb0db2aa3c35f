/*
 * Drives the app's wallpaper service through Robolectric on a fake 240x400 surface whose canvas
 * draws into a bitmap. installFrames writes solid-colour JPEG frames and a one-second config for a
 * named wallpaper. On each post, BitmapHolder samples the centre pixel and records which frame
 * colour it shows, and it keeps any text drawn. Tests wait for the recorded sequence to contain
 * runs of frames in loop order, and check visibility, the restart command, the empty-wallpaper
 * message and the install-progress text. tearDown clears the static running flag and destroys the
 * engine, so no state leaks into the next test.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.wallpaper.gl.GLWallpaperService;
import com.syravel.wallpaper.WallpaperMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The live wallpaper service, its engine and the canvas renderer on a 240x400 surface. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererTest {
    private static final int FRAMES = 20;

    /** The host's part: a surface whose canvas draws into a bitmap; each post is sampled. */
    static class BitmapHolder implements SurfaceHolder {
        /**
         * Same size as the surface frame and the 240x400 frame folder, so frames are drawn 1:1.
         */
        final Bitmap bitmap = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
        final List<Integer> frames = new ArrayList<>();   // frame shown at each change (0 = none)
        final StringBuilder text = new StringBuilder();   // text drawn since the last post
        /**
         * Volatile because the renderer thread posts while the test thread reads the count.
         */
        volatile int posts;
        /**
         * Holds the text of the latest post; the test thread reads it without taking the holder's
         * lock.
         */
        String lastText = "";

        @Override public Canvas lockCanvas(Rect dirty) {
            // Both text paths are captured because a layout may draw through drawTextRun instead
            // of drawText.
            return new Canvas(bitmap) {
                @Override public void drawText(CharSequence s, int start, int end, float x, float y, Paint p) {
                    text.append(s, start, end);
                    super.drawText(s, start, end, x, y, p);
                }
                @Override public void drawTextRun(CharSequence s, int start, int end, int cs, int ce,
                        float x, float y, boolean rtl, Paint p) {
                    text.append(s, start, end);
                    super.drawTextRun(s, start, end, cs, ce, x, y, rtl, p);
                }
            };
        }
        @Override public Canvas lockCanvas() { return lockCanvas(null); }
        @Override public synchronized void unlockCanvasAndPost(Canvas canvas) {
            // Only the centre pixel, (120, 200), is sampled, so overlaid text at the edges does
            // not change the recorded frame.
            int id = frameOf(bitmap.getPixel(120, 200));
            if (frames.isEmpty() || frames.get(frames.size() - 1) != id) frames.add(id);
            // Each post gets its own text: the text is saved, then the buffer is cleared for the
            // next frame.
            lastText = text.toString();
            text.setLength(0);
            posts++;
        }
        /**
         * A copy taken under the holder's lock, so callers can iterate while the renderer keeps
         * posting.
         */
        synchronized List<Integer> shown() { return new ArrayList<>(frames); }
        @Override public void addCallback(Callback callback) {}
        @Override public void removeCallback(Callback callback) {}
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 240, 400); }
        @Override public Surface getSurface() { return null; }
    }

    private final BitmapHolder holder = new BitmapHolder();
    private WallpaperService.Engine engine;

    static int colorOf(int frame) {
        // Frame 1 is (12, 243, 200) and frame 20 is (240, 15, 40); neighbouring frames differ by
        // 12 + 12 + 160 = 184 in summed channel distance, far above the 30 that frameOf allows.
        return Color.rgb(frame * 12, 255 - frame * 12, frame % 2 == 0 ? 40 : 200);
    }

    /** The nearest frame colour, or 0 for anything far from all of them (black, text). */
    static int frameOf(int pixel) {
        // A summed distance under 30 absorbs JPEG loss; black is 12 + 243 + 200 = 455 from frame
        // 1, so it maps to 0.
        for (int k = 1; k <= FRAMES; k++) {
            int c = colorOf(k);
            if (Math.abs(Color.red(c) - Color.red(pixel)) + Math.abs(Color.green(c) - Color.green(pixel))
                    + Math.abs(Color.blue(c) - Color.blue(pixel)) < 30) return k;
        }
        return 0;
    }

    private void installFrames(String name) throws Exception {
        installFrames(name, FRAMES);
    }

    private void installFrames(String name, int count) throws Exception {
        // The 240x400 folder matches the surface size set in showWallpaper.
        String dir = com.syravel.lite_rchotairballoon.ImageServiceStub.scaleFilePath(name) + "/240x400/";
        new File(dir).mkdirs();
        Bitmap frame = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
        for (int k = 1; k <= count; k++) {
            frame.eraseColor(colorOf(k));
            // Two-digit padding keeps name order and number order the same, frame02 before
            // frame10.
            try (FileOutputStream out = new FileOutputStream(dir + String.format("frame%02d.jpg", k))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // 20 frames in one second, no cross-fade: 50 ms a frame
        com.syravel.wallpaper.WallpaperStorage.save(
                com.syravel.lite_rchotairballoon.ImageServiceStub.installDir(name) + "/config.json",
                "{\"horizontal_center_portrait\":0.5,\"duration\":1000,\"transit\":false}");
        // Makes this wallpaper the current one, the one the engine loads when it starts.
        App.getInstance().getPreferences().setWallpaperName(name);
    }

    /** The app's wallpaper service and engine, given the surface and shown. */
    private void showWallpaper() {
        // The calls follow the platform's order: create, surface created, surface sized to
        // 240x400, then visible.
        engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 240, 400);
        engine.onVisibilityChanged(true);
    }

    private static boolean containsRun(List<Integer> shown, int from, int length) {
        return containsRun(shown, from, length, FRAMES);
    }

    /**
     * The window must match frames from, from+1, ... wrapping after the last one. With 20 frames,
     * (1, 22) asks for 1..20 then 1, 2, a full lap and the wrap; with 9 frames, (1, 20) asks for
     * 1..9, 1..9, 1, 2.
     */
    private static boolean containsRun(List<Integer> shown, int from, int length, int frames) {
        for (int i = 0; i + length <= shown.size(); i++) {
            boolean run = true;
            for (int j = 0; j < length && run; j++) run = shown.get(i + j) == (from - 1 + j) % frames + 1;
            if (run) return true;
        }
        return false;
    }

    /**
     * Returns quietly on timeout; each caller asserts the same condition afterwards.
     */
    private void waitFor(long ms, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    private void savePng(String name) throws Exception {
        // Written to java.io.tmpdir so the picture can be looked at after the run.
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), name))) {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // The running flag is static, so it is cleared before the next test starts.
        FrameSequenceWallpaper.setRunning(false);
        if (engine != null) {
            engine.onSurfaceDestroyed(holder);
            engine.onDestroy();
        }
    }

    @Test
    public void framesPlayInNameOrderLoopAndFollowVisibility() throws Exception {
        installFrames("balloon");
        showWallpaper();
        // the first ten frames load only on the second lap; then every frame, in order, and round again
        waitFor(8000, () -> containsRun(holder.shown(), 1, FRAMES + 2));
        List<Integer> shown = holder.shown();
        assertTrue("frames shown: " + shown, containsRun(shown, 1, FRAMES + 2));

        engine.onVisibilityChanged(false);
        // The 200 ms wait lets a post already under way finish before the count is taken.
        Thread.sleep(200);
        savePng("renderer-frame.png");   // the last posted picture: the loop is parked
        int posts = holder.posts;
        int seen = holder.shown().size();
        Thread.sleep(300);
        // A count unchanged after 300 ms shows that a hidden engine posts nothing.
        assertEquals("hidden: nothing posted", posts, holder.posts);

        engine.onVisibilityChanged(true);
        // More than three new changes show that playback resumed, not just a single redraw.
        waitFor(2000, () -> holder.shown().size() > seen + 3);
        assertTrue("shown again: frames move on", holder.shown().size() > seen + 3);
    }

    @Test
    public void fewerFramesThanTheLoadOffsetStillLoopWithEachFrameReloaded() throws Exception {
        // 9 frames, each still held when the next lap reloads it
        installFrames("short", 9);
        showWallpaper();
        // Two full laps of 9 plus a wrap show that each frame shows again on the next lap.
        waitFor(8000, () -> containsRun(holder.shown(), 1, 20, 9));
        assertTrue("frames shown: " + holder.shown(), containsRun(holder.shown(), 1, 20, 9));
    }

    @Test
    public void commandRestartsOnTheNamedWallpaper() throws Exception {
        installFrames("sunset");
        // Frames exist only under "sunset", so the current name points at nothing.
        App.getInstance().getPreferences().setWallpaperName("balloon");   // current one has no frames
        showWallpaper();
        Thread.sleep(300);
        // The first recorded sample matched no frame colour.
        assertEquals("nothing to show yet", Integer.valueOf(0), holder.shown().get(0));
        App.getInstance().dispatchEvent(new WallpaperMessage(WallpaperMessage.COMMAND, "sunset"));
        // Any five frames in order from 12 show that the engine switched to the named wallpaper
        // and plays it.
        waitFor(4000, () -> containsRun(holder.shown(), 12, 5));
        assertTrue("frames shown: " + holder.shown(), containsRun(holder.shown(), 12, 5));
    }

    @Test
    public void noWallpaperInstalledShowsTheMessage() throws Exception {
        // An empty name means no wallpaper is installed.
        App.getInstance().getPreferences().setWallpaperName("");
        showWallpaper();
        waitFor(2000, () -> holder.lastText.length() > 0);
        // The expected text is matched exactly as spelled.
        assertTrue(holder.lastText, holder.lastText.startsWith("No wallpaper availble."));
        engine.onVisibilityChanged(false);
        Thread.sleep(200);
        savePng("renderer-message.png");
    }

    @Test
    public void installerRunningShowsProgress() throws Exception {
        installFrames("balloon");
        FrameSequenceWallpaper.setRunning(true);
        // 0.42 is shown as the whole percentage 42%.
        ImageServiceStub.setInstallProgress(0.42F);
        showWallpaper();
        waitFor(2000, () -> holder.lastText.length() > 0);
        // the layout draws word by word: compare without the spaces
        assertTrue(holder.lastText, holder.lastText.replace(" ", "").startsWith("Wallpaperinstallprogress:42%"));
    }
}
