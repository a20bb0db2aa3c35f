/*
 * Installs a generated two-second video through the main screen's install button and checks the
 * frames it leaves behind. install() prepares the decoder and the video, resets the static install
 * progress, and swaps in a SecurityManager that catches the image service's exit. It then polls
 * the wallpaper's progress and running flag until that exit happens. The tests compare the scaled
 * frames and the loop's cross-faded end with reference renders, check the missing-decoder dialog
 * and the lowest-quality fallback, and check that a missing frame folder or a cut-off duration
 * line ends the install with the running flag cleared.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.DeadObjectException;
import android.os.Looper;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.MainActivity;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.lite_rchotairballoon.TestApp;
import com.syravel.lite_rchotairballoon.TestServer;
import com.syravel.wallpaper.ScreenSize;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's install action cuts the downloaded video into frames for the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstallerTest {
    static {
        // Static initialisers run once when the class loads, before setUp and before any test.
        TestServer.url();
    }

    public static final String NAME = MainActivity.APP_NAME;
    private App app;
    /**
     * setUp fills this field; the decoder test moves the file aside and must put it back here.
     */
    private File decoder;
    /** What the wallpaper holds while the install runs: its progress and the running flag. */
    private final List<Float> progress = new ArrayList<>();
    private final List<Boolean> running = new ArrayList<>();

    /**
     * The image service's shutdown ends its own process. Here that process is the test's JVM, so
     * the exit is refused the way a dead binder answers the call.
     */
    static class ExitTrap extends SecurityManager {
        /**
         * Volatile because System.exit can be called from any thread, while install() reads the
         * count from the test thread on each poll.
         */
        volatile int exits;
        /**
         * Both checkPermission overrides are empty, so every check other than exit passes and only
         * the exit is intercepted.
         */
        @Override public void checkPermission(Permission perm) {}
        @Override public void checkPermission(Permission perm, Object context) {}
        @Override public void checkExit(int status) {
            exits++;
            // DeadObjectException is checked and checkExit may not declare it, so sneaky rethrows
            // it unchecked; the exit call fails and the JVM keeps running.
            InstallerTest.<RuntimeException>sneaky(new DeadObjectException());
        }
    }

    /**
     * The cast to T is erased, so any Throwable leaves through a method whose caller picked
     * RuntimeException for T and needs no catch.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }

    @After
    public void tearDown() {
        TestApp.endMainScreens();
    }

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        TestApp.bindServices();
        decoder = decoder();
    }

    /** The decoder's place; README and .ci/run put stubs/ffmpeg there, a bare checkout gets it here. */
    private static File decoder() throws Exception {
        // Files.copy keeps no file attributes here, so setExecutable must follow the copy.
        File decoder = new File("/data/data/" + App.getInstance().getPackageName() + "/lib/lib.so");
        // The copy runs only when the file is absent, so a decoder already in place is kept.
        if (!decoder.exists()) {
            decoder.getParentFile().mkdirs();
            Files.copy(new File("stubs/ffmpeg").toPath(), decoder.toPath());
            decoder.setExecutable(true);
        }
        return decoder;
    }

    /** A 2-second moving test pattern in the wallpaper's video folder, where a download leaves it. */
    private static void makeVideo() throws Exception {
        File video = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoDir(NAME));
        video.getParentFile().mkdirs();
        // A 2 s test pattern at 30 fps gives 60 frames, the count the first test expects in the
        // compressed folder.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x180:rate=30", "-pix_fmt", "yuv420p", "-f", "mp4", video.getPath())
                .inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    private static MainActivity clickInstall() {
        MainActivity activity = TestApp.mainScreen(null);
        // Idling the main looper first lets the activity run its posted work before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_install).performClick();
        return activity;
    }

    /** Installs through the main screen and samples the wallpaper's state until the install ends. */
    public static void install(List<Float> progress, List<Boolean> running) throws Exception {
        // Called again because install() is static and other tests can call it without this
        // class's setUp.
        decoder();
        makeVideo();
        // This field lives on the ImageServiceStub in this package, not on the one under
        // com.syravel.lite_rchotairballoon; setFloat(null, ...) works because the field is static.
        Field installProgress = ImageServiceStub.class.getDeclaredField("installProgress");
        installProgress.setAccessible(true);
        // Reset to 0 so the first sample is 0, which the first test asserts, and so nothing
        // carries over from an earlier install.
        installProgress.setFloat(null, 0f);
        progress.clear();
        running.clear();
        SecurityManager old = System.getSecurityManager();
        ExitTrap trap = new ExitTrap();
        // The trap stays in place only while the install runs; the finally block restores the
        // previous manager even when an assertion fails.
        System.setSecurityManager(trap);
        try {
            clickInstall();
            // The install ends by shutting the image service down.
            for (long end = System.currentTimeMillis() + 120000; trap.exits == 0
                    && System.currentTimeMillis() < end; Thread.sleep(5)) {
                float p = installProgress.getFloat(null);
                // Only changes are kept, so the list holds distinct successive values; with p
                // primitive, the Float is unboxed and the values are compared as numbers.
                if (progress.isEmpty() || progress.get(progress.size() - 1) != p) progress.add(p);
                boolean r = FrameSequenceWallpaper.isWallpaperRunning();
                if (running.isEmpty() || running.get(running.size() - 1) != r) running.add(r);
            }
            // Fails both when the 120 s limit passes without an exit and when the service tried to
            // exit more than once.
            assertEquals(1, trap.exits);
        } finally {
            System.setSecurityManager(old);
        }
    }

    /**
     * Compares every 4th pixel on each axis, using only the low byte, the blue channel; b must be
     * at least as large as a. A 240x400 bitmap gives 60x100 = 6000 samples of at most 255 each,
     * well within an int.
     */
    public static int distance(Bitmap a, Bitmap b) {
        int sum = 0;
        for (int y = 0; y < a.getHeight(); y += 4)
            for (int x = 0; x < a.getWidth(); x += 4)
                sum += Math.abs((a.getPixel(x, y) & 0xff) - (b.getPixel(x, y) & 0xff));
        return sum;
    }

    public static Bitmap decode(String path) throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** The origin frame cut at the crop ratio for a w x h screen. */
    public static Bitmap render(File origin, int w, int h, float ratio) throws Exception {
        File out = File.createTempFile("frame", ".jpg");
        // Goes through the same image service the app uses, so the reference is cut the same way
        // as the installed frames.
        App.getInstance().getImageService().processImage(origin.getPath(), null, -1, false, out.getPath(), w, h, ratio, 90, false);
        return decode(out.getPath());
    }

    @Test
    public void installCutsTheVideoIntoScreenFramesAndRunsAgain() throws Exception {
        install(progress, running);
        File origin = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.compressDir(NAME));
        // 60 = 2 s x 30 fps; the compressed frames are numbered from 000001.
        assertEquals(60, origin.list().length);
        assertTrue(new File(origin, "000001.jpg").isFile());
        ScreenSize screen = app.getScreenSize();
        int w = screen.getWidth(), h = screen.getHeight();
        String scale = com.syravel.lite_rchotairballoon.ImageServiceStub.scaleFilePath(NAME);
        // Each frame is written for both orientations: portrait w x h and landscape h x w.
        for (File dir : new File[] {new File(scale, w + "x" + h), new File(scale, h + "x" + w)}) {
            String[] names = dir.list();
            Arrays.sort(names);
            // The first 6 frames (200 ms at 30 fps) were blended into the loop's end and removed.
            assertEquals(dir + " " + Arrays.toString(names), 54, names.length);
            // Scaled frames carry bare six-digit names with no extension; after sorting, 54 names
            // run from 000007 to 000060.
            assertEquals("000007", names[0]);
            assertEquals("000060", names[53]);
            for (String name : names) {
                byte[] jpeg = Files.readAllBytes(new File(dir, name).toPath());
                // Each file must start with the JPEG marker bytes FF D8 and be at most 204800
                // bytes, that is 200 KiB.
                assertTrue(name, (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8 && jpeg.length <= 204800);
            }
            Bitmap last = decode(new File(dir, "000060").getPath());
            assertEquals(dir.getName(), last.getWidth() + "x" + last.getHeight());
        }
        // The loop's last frame fades into the first one, so it looks like frame 6 more than itself.
        Bitmap last = decode(new File(scale, w + "x" + h + "/000060").getPath());
        // The ratio 0.5 cuts the middle of the frame, the same cut used for the installed frames.
        assertTrue(distance(last, render(new File(origin, "000006.jpg"), w, h, 0.5f))
                < distance(last, render(new File(origin, "000060.jpg"), w, h, 0.5f)));
        assertTrue(com.syravel.lite_rchotairballoon.ImageServiceStub.isInstalled(NAME));
        // the video's duration, which the renderer times the loop by
        assertEquals(2000, com.syravel.lite_rchotairballoon.ImageServiceStub.loadConfig(NAME).getDuration());
        // The downloaded video is deleted once the install succeeds.
        assertFalse(new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoDir(NAME)).exists());
        assertEquals(NAME, app.getPreferences().getWallpaperName());
        // The wallpaper saw the progress climb from 0 to 1 while running, then the install end.
        assertEquals(progress.toString(), 0f, progress.get(0), 0f);
        assertEquals(progress.toString(), 1f, progress.get(progress.size() - 1), 0f);
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0f && p < 1f));
        // Only the last two changes are checked: the wallpaper was running, then stopped.
        assertEquals(Arrays.asList(true, false), running.subList(running.size() - 2, running.size()));
        assertFalse(app.getPreferences().isInstalling());

        // The single-install guard was released: the same video installs again.
        new File(com.syravel.lite_rchotairballoon.ImageServiceStub.installDir(NAME), "installed").delete();
        install(progress, running);
        assertTrue(com.syravel.lite_rchotairballoon.ImageServiceStub.isInstalled(NAME));
        // Still 54 files, so the second run replaces the frames instead of adding to them.
        assertEquals(54, new File(scale, w + "x" + h).list().length);
    }

    @Test
    public void withoutTheDecoderTheGetDecoderDialogOpensTheMarket() throws Exception {
        makeVideo();
        // Moving the decoder away, rather than deleting it, lets the finally block put back the
        // same file for later tests.
        File aside = new File(decoder.getPath() + ".aside");
        assertTrue(decoder.renameTo(aside));
        try {
            MainActivity activity = clickInstall();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's title text is compared exactly, colon included.
            assertEquals("Get Decoder:", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=" + MainActivity.packageId, market.getDataString());
            // a device without a market app: OK just closes the dialog
            shadowOf(app).checkActivities(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The install never started, so the running flag is still false.
            assertFalse(FrameSequenceWallpaper.isWallpaperRunning());
        } finally {
            assertTrue(aside.renameTo(decoder));
        }
    }

    @Test
    public void aFrameTooLargeForAnyQualityIsStillWrittenAtTheLowest() throws Exception {
        // Memory class 0 gives a size limit of 0, which no quality meets.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(0);
        makeVideo();
        File frame = File.createTempFile("000001", ".jpg");
        // Pulls the video's first frame into a JPEG that the write methods take as input.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i",
                com.syravel.lite_rchotairballoon.ImageServiceStub.videoDir(NAME), "-frames:v", "1", frame.getPath())
                .inheritIO().start();
        assertEquals(0, p.waitFor());
        FrameSequenceWallpaper wallpaper = com.syravel.lite_rchotairballoon.ImageServiceStub.createWallpaper(NAME, app);
        wallpaper.writePortraitFrame(frame, "000001", null, -1, false);
        ScreenSize screen = app.getScreenSize();
        File out = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.scaleFilePath(NAME),
                screen.getWidth() + "x" + screen.getHeight() + "/000001");
        Bitmap written = decode(out.getPath());
        // Matching widths show a frame was written even though no quality fit the limit.
        assertEquals(screen.getWidth(), written.getWidth());
        // the landscape frame's own search stops at its lowest quality too
        wallpaper.writeLandscapeFrame(frame, "000001", null, -1, false);
        written = decode(new File(out.getParentFile().getParentFile(),
                screen.getHeight() + "x" + screen.getWidth() + "/000001").getPath());
        // The landscape folder is named height x width, so its frame's width is the screen's
        // height.
        assertEquals(screen.getHeight(), written.getWidth());
    }

    @Test
    public void aMissingFrameFolderOrAShortDurationLineEndsTheInstallAsFailed() throws Exception {
        // No install has been made under "gone", so there is no frame folder to blend.
        FrameSequenceWallpaper wallpaper = com.syravel.lite_rchotairballoon.ImageServiceStub.createWallpaper("gone", app);
        // Set first so the assertion after blendLoop shows that the failure cleared the flag.
        FrameSequenceWallpaper.setRunning(true);
        wallpaper.blendLoop();
        assertFalse(FrameSequenceWallpaper.isWallpaperRunning());
        assertFalse(com.syravel.lite_rchotairballoon.ImageServiceStub.isInstalled("gone"));

        // ffmpeg's report with a cut-off Duration line
        wallpaper.process = new ProcessBuilder("sh", "-c", "echo '  Duration: 00:01' >&2").start();
        FrameSequenceWallpaper.setRunning(true);
        // The initializer runs on this thread, so the flag can be checked as soon as it returns.
        new ViewInitializer(wallpaper).run();
        assertFalse(FrameSequenceWallpaper.isWallpaperRunning());
    }
}
