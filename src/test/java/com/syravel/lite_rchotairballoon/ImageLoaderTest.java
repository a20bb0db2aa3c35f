/*
 * Checks that an ad row shows the image served by the test content server, through the
 * process-wide ImageLoader singleton, and that the image then comes from the caches. showRow
 * builds a row view around an AdItem and returns its ImageView; await drives the main looper until
 * a condition holds. The first test checks the pixels shown, the disk-cache file's folder and
 * name, and a second row after the served file is deleted. The second test registers a default
 * listener on the shared loader, so it restores a plain listener in finally.
 */
package com.syravel.lite_rchotairballoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syravel.lite_rchotairballoon.view.ImageServiceStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ad list's images: an ad row shows its image through the loader App sets up, with memory and disk cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Loading is asynchronous, so the returned ImageView may still have no drawable; callers that
     * need the image must wait for it.
     */
    private ImageView showRow(String url) {
        AdItem item = new AdItem();
        item.title = "ad";
        item.image = url;
        ImageServiceStub row = new ImageServiceStub(RuntimeEnvironment.getApplication());
        row.setAd(item);
        row.showAd();
        return row.findViewById(R.id.view_image);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), and fails if the condition is still false
     * afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // The loader posts its display step to the main thread, and Robolectric's main looper
            // runs nothing until it is idled, so without this the drawable would never appear.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rowShowsTheServedImageThenFromMemoryAndKeepsItOnDisk() throws Exception {
        File served = new File(TestServer.root(), "ads/icon.png");
        served.getParentFile().mkdirs();
        // A solid colour means any decoded pixel must be red, whether or not the loader scaled the
        // image; the centre is (20, 20) at full size.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(served)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = TestServer.url() + "ads/icon.png";

        ImageView image = showRow(url);
        await(() -> image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        File cached = ImageLoader.getInstance().getDiskCache().get(url);
        assertTrue(cached.isFile());
        // App's loader is set up once per process: the folder App named, files named by MD5.
        assertTrue(cached.getParent(), cached.getParent().endsWith(com.syravel.lite_rchotairballoon.ImageServiceStub.imageCacheFolder));
        assertEquals(new Md5FileNameGenerator().generate(url), cached.getName());

        // Gone from the server: a second row still shows it at once, without a request.
        assertTrue(served.delete());
        assertNotNull(showRow(url).getDrawable());
    }

    @Test
    public void missingImageLeavesTheRowEmpty() throws Exception {
        StringBuilder failed = new StringBuilder();
        // A failed load never sets a drawable to wait for, so the failure callback is what tells
        // the test the load has finished.
        ImageLoader.getInstance().setDefaultLoadingListener(new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                failed.append(reason.getType());
            }
        });
        try {
            ImageView image = showRow(TestServer.url() + "ads/missing.png");
            await(() -> failed.length() > 0);
            assertNull(image.getDrawable());
        } finally {
            // The listener is global on the singleton; resetting it keeps later tests from
            // appending to this test's builder.
            ImageLoader.getInstance().setDefaultLoadingListener(new SimpleImageLoadingListener());
        }
    }
}
