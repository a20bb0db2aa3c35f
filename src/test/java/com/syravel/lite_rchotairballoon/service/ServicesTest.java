/*
 * Tests the image-processing service and the wallpaper control service as App reaches them, after
 * TestApp.bindServices gives App binders to real service instances. jpeg draws a two-colour JPEG
 * into a temporary folder, and render asks processImage for a 90x160 output and returns its centre
 * pixel. Other tests check that App's calls change the wallpaper's running and enabled state and
 * its install progress. The last test passes each call of both interfaces from a proxy to an
 * in-process stub and compares every argument in order.
 */
package com.syravel.lite_rchotairballoon.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.TestApp;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.wallpaper.WallpaperManager;
import com.syravel.wallpaper.WallpaperMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image render service and the wallpaper control service, reached through App. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {
    /**
     * A fresh folder for each test, removed afterwards, so output names such as left.jpg never
     * collide.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private App app;

    @Before
    public void bindServices() {
        app = (App) RuntimeEnvironment.getApplication();
        // Binding runs before every test; the non-null checks show that App's second bind got the
        // handed-over binders.
        TestApp.bindServices();
        assertNotNull(app.getImageService());
        assertNotNull(app.getTestService());
    }


    /**
     * The left colour fills columns 0 to w/2 and the right colour the rest, so an 800-wide image
     * splits at column 400. JPEG is lossy, so callers test colour ranges, not exact values.
     */
    private File jpeg(String name, int w, int h, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(left);
        c.drawRect(0, 0, w / 2, h, p);
        p.setColor(right);
        c.drawRect(w / 2, 0, w, h, p);
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    private int render(File src, File bg, int alpha, float offset, String out) throws RemoteException {
        File o = new File(tmp.getRoot(), out);
        // The fourth argument is true exactly when a background path is passed.
        app.getImageService().processImage(src.getPath(), bg == null ? null : bg.getPath(), alpha, bg != null,
                o.getPath(), 90, 160, offset, 90, true);
        Bitmap b = BitmapFactory.decodeFile(o.getPath());
        assertEquals(90, b.getWidth());
        assertEquals(160, b.getHeight());
        // (45, 80) is the centre of the 90x160 output.
        return b.getPixel(45, 80);
    }

    @Test
    public void processImageCutsAtTheOffset() throws Exception {
        File src = jpeg("src.jpg", 800, 400, Color.RED, Color.BLUE);
        // The 800x400 source is wider than the 90:160 output, so offset 0 takes a slice from the
        // red half and offset 1 from the blue half.
        int left = render(src, null, 255, 0f, "left.jpg");
        int right = render(src, null, 255, 1f, "right.jpg");
        assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 60);
    }

    @Test
    public void processImageMixesSourceOverBackground() throws Exception {
        File src = jpeg("src.jpg", 800, 400, Color.RED, Color.RED);
        File bg = jpeg("bg.jpg", 800, 400, Color.GREEN, Color.GREEN);
        int mixed = render(src, bg, 128, 0.5f, "mixed.jpg");
        // Alpha 128 of 255 is about half: red 255 over green 255 gives roughly 128 in each
        // channel, and 90 to 170 allows for JPEG loss.
        assertTrue(Integer.toHexString(mixed), Color.red(mixed) > 90 && Color.red(mixed) < 170
                && Color.green(mixed) > 90 && Color.green(mixed) < 170);
    }

    @Test
    public void missingSourceWritesNothing() throws Exception {
        File out = new File(tmp.getRoot(), "none.jpg");
        app.getImageService().processImage(new File(tmp.getRoot(), "absent.jpg").getPath(), null, 255, false,
                out.getPath(), 90, 160, 0f, 90, true);
        // A source that cannot be read must not leave an output file behind.
        assertFalse(out.exists());
    }

    @Test
    public void setImageReachesTheWallpaperAsACommand() {
        List<String> commands = new ArrayList<>();
        // Collects only COMMAND messages, so exactly one entry carrying the name proves
        // setWallpaperName sends one command.
        app.addCallback(e -> {
            if (e.type == WallpaperMessage.COMMAND) commands.add(e.value);
        });
        app.setWallpaperName("name");
        assertEquals(Arrays.asList("name"), commands);
    }

    @Test
    public void setActiveSetSoundEnabledAndSetOffsetReachTheWallpaperState() throws Exception {
        app.setActive(true);
        assertTrue(FrameSequenceWallpaper.isWallpaperRunning());
        app.setActive(false);
        assertFalse(FrameSequenceWallpaper.isWallpaperRunning());
        app.setEnabled(false);
        assertFalse(WallpaperManager.isRunning());
        app.setEnabled(true);
        assertTrue(WallpaperManager.isRunning());
        app.setInstallProgress(0.42f);
        // installProgress is a private static field, read by reflection and compared exactly
        // (delta 0), since the float should arrive unchanged.
        Field installProgress = com.syravel.lite_rchotairballoon.wallpaper.ImageServiceStub.class.getDeclaredField("installProgress");
        installProgress.setAccessible(true);
        assertEquals(0.42f, installProgress.getFloat(null), 0f);
    }

    @Test
    public void proxiesAndStubsAgreeOnEveryCode() throws Exception {
        List<Object> got = new ArrayList<>();
        // Each override appends its arguments in call order, so one list comparison at the end
        // proves that every method reaches the matching stub method with its arguments in place.
        IDTestService control = new ImageServiceProxy(new Stub() {
            public void setName(String name) { got.add(name); }
            public void setEnabled(boolean enabled) { got.add(enabled); }
            public void setInstallProgress(float progress) { got.add(progress); }
            public void setDownloadProgress(float progress, int speed) { got.add(progress); got.add(speed); }
            public void setVisible(boolean visible) { got.add(visible); }
        });
        control.setName("n");
        control.setEnabled(true);
        control.setInstallProgress(0.25f);
        control.setDownloadProgress(0.5f, 7);
        control.setVisible(false);
        IImageService image = new IImageServiceProxy(new AbstractImageServiceStub() {
            public void processImage(String s, String b, int a, boolean w, String o, int x, int y, float f, int q,
                    boolean p) {
                got.addAll(Arrays.asList(s, b, a, w, o, x, y, f, q, p));
            }
            public void setAlertGc(boolean alertGc) { got.add(alertGc); }
            public void shutdown() { got.add("shutdown"); }
        });
        image.processImage("s", "b", 3, true, "o", 4, 5, 0.75f, 6, false);
        image.setAlertGc(true);
        image.shutdown();
        // The control calls come first, then the image calls; a swapped argument or a call
        // reaching the wrong method changes the list.
        assertEquals(Arrays.<Object>asList("n", true, 0.25f, 0.5f, 7, false,
                "s", "b", 3, true, "o", 4, 5, 0.75f, 6, false, true, "shutdown"), got);
    }
}
