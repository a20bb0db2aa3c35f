/*
 * Checks the image-loading helpers in com.syravel.wallpaper one by one on Robolectric: sample-size
 * maths, view size fallbacks, the executor's thread naming and LIFO queue, the stream loader's
 * scheme filter, and bitmap decoding, crop regions and portrait sizes. Each test builds its input
 * inline, using temporary files from the rule where a file is needed.
 */
package com.syravel.wallpaper;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The loader parts in com.syravel.wallpaper give what their code and comments describe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every case is measured against a 200x200 target.
     */
    private static int sample(int w, int h, ViewScaleType type, boolean powerOfTwo) {
        return ViewSizes.calculateInSampleSize(new ScreenSize(w, h), new ScreenSize(200, 200), type, powerOfTwo);
    }

    @Test
    public void calculateInSampleSize() {
        // 1000x500 is 5 times the target's width and 2.5 times its height. The expected values
        // match the larger ratio (5) for FIT_INSIDE, or 4 when rounded to a power of two, and the
        // truncated smaller ratio (2) for CROP. An image below the target gives 1.
        assertEquals(4, sample(1000, 500, ViewScaleType.FIT_INSIDE, true));
        assertEquals(5, sample(1000, 500, ViewScaleType.FIT_INSIDE, false));
        assertEquals(2, sample(1000, 500, ViewScaleType.CROP, true));
        assertEquals(2, sample(1000, 500, ViewScaleType.CROP, false));
        assertEquals(1, sample(100, 50, ViewScaleType.CROP, false));
    }

    @Test
    public void sizeOfFallsBackFromLayoutToMaxToDefaultToScreen() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A fixed layout width of 64 is used as is; with WRAP_CONTENT height, the height falls
        // back to the max height of 48.
        view.setLayoutParams(new ViewGroup.LayoutParams(64, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxHeight(48);
        ScreenSize size = ViewSizes.sizeOf(view, 0, 0);
        assertEquals(Arrays.asList(64, 48), Arrays.asList(size.getWidth(), size.getHeight()));

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setMaxHeight(Integer.MAX_VALUE);
        // MATCH_PARENT gives no size, so the width falls to the default of 30. The height default
        // is 0 and the max height is unset, so the height falls to the screen's height.
        size = ViewSizes.sizeOf(view, 30, 0);
        assertEquals(30, size.getWidth());
        assertEquals(view.getResources().getDisplayMetrics().heightPixels, size.getHeight());
    }

    @Test
    public void createExecutorNamesItsThreadsAndRunsTheNewestFirstInLifo() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolProvider.createExecutor(1,
                Thread.NORM_PRIORITY - 1, QueueProcessingType.LIFO);
        CountDownLatch gate = new CountDownLatch(1);
        List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        // The first task keeps the only thread busy until the gate opens, so a, b and c all wait
        // in the queue.
        pool.execute(() -> {
            ran.add(Thread.currentThread().getName() + "/" + Thread.currentThread().getPriority());
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        for (String task : new String[] {"a", "b", "c"}) {
            pool.execute(() -> ran.add(task));
        }
        gate.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(ran.get(0), ran.get(0).matches("pool-\\d+-thread-1/4"));
        // Queued last, run first: c, b, a.
        assertEquals(Arrays.asList("c", "b", "a"), ran.subList(1, 4));
    }

    @Test
    public void streamLoaderRefusesNetworkAndHandsOtherSchemesOn() throws Exception {
        List<String> asked = new ArrayList<>();
        // The delegate records each uri it is given, so the test can see which requests got past
        // the scheme check.
        StreamLoader loader = new StreamLoader((uri, extra) -> {
            asked.add(uri);
            return new ByteArrayInputStream(new byte[] {7});
        });
        // http and https throw before the delegate is called, so neither appears in the list.
        for (String uri : new String[] {"http://127.0.0.1/a.png", "https://127.0.0.1/a.png"}) {
            try {
                loader.getStream(uri, null);
                fail(uri);
            } catch (IllegalStateException expected) {
            }
        }
        assertEquals(7, loader.getStream("file:///sdcard/a.png", null).read());
        loader.getStream("assets://a.png", null);
        assertEquals(Arrays.asList("file:///sdcard/a.png", "assets://a.png"), asked);
    }

    @Test
    public void screenSizeDecodesWholeImagesAndCutsAtTheOffset() throws Exception {
        // The source is RGB_565; the decoded copy must be ARGB_8888.
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.RGB_565);
        b.eraseColor(Color.BLUE);
        File png = tmp.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap decoded = ScreenSize.decodeBitmap(png.getPath());
        assertEquals(Arrays.asList(30, 20, Color.BLUE), Arrays.asList(decoded.getWidth(), decoded.getHeight(),
                decoded.getPixel(15, 10)));
        assertEquals(Bitmap.Config.ARGB_8888, decoded.getConfig());
        File text = tmp.newFile("a.txt");
        java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
        // A file that is not an image gives null, not an exception.
        assertNull(ScreenSize.decodeBitmap(text.getPath()));

        // A 90x160 screen on an 800x400 frame: a 225-wide strip, left edge to right edge.
        CropRegion middle = ByteReader.cropRegion(0.5f, 800, 400, 90f / 160);
        // The crop keeps the frame's full 400 height and is 400 x 90/160 = 225 wide; 0.5 x 800 -
        // 112.5 = 287.5 is expected as 288.
        assertEquals(Arrays.asList(288, 0, 225, 400), Arrays.asList(middle.x, middle.y, middle.width, middle.height));
        // The offset is where the crop screen put the frame's centre: 0.75 of 800 less half of 225.
        assertEquals(488, ByteReader.cropRegion(0.75f, 800, 400, 90f / 160).x);
        // 2 x 800 - 112.5 would run off the frame, so x is held at 800 - 225 = 575.
        assertEquals(575, ByteReader.cropRegion(2f, 800, 400, 90f / 160).x);
        // A landscape 1920x1080 comes back as the portrait 1080x1920.
        ScreenSize portrait = new ScreenSize(1920, 1080).compute();
        assertEquals(Arrays.asList(1080, 1920), Arrays.asList(portrait.getWidth(), portrait.getHeight()));
    }
}
