/*
 * Drives the app's screens under Robolectric against the shared test content server. The update
 * check reads androidclient/update.cfg and either shows a toast or offers a dialog that downloads
 * the APK and opens the installer. The website and market buttons fire VIEW intents, and the ad
 * list shows rows from a parsed ad config. The crop screen saves a new horizontal centre and
 * re-renders the installed frames. Main screens come from TestApp.mainScreen and are ended in
 * tearDown. waitFor idles the main looper while background work finishes.
 */
package com.syravel.lite_rchotairballoon.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.MainActivity;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.lite_rchotairballoon.TestServer;
import com.syravel.lite_rchotairballoon.WallpaperSetActivity;
import com.syravel.lite_rchotairballoon.TestApp;
import com.syravel.lite_rchotairballoon.wallpaper.InstallerTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The crop screen, check for update, website and market, and the ad list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * Allows 20 s, idling the main looper each round so that results posted back to the UI thread
     * are applied, with a 20 ms sleep between rounds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A solid-colour JPEG in memory, used as an ad image.
     */
    private static byte[] jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Creates the parent folders so that nested paths such as ads/a.jpg can be written under the
     * server root.
     */
    private static File serve(String path, byte[] bytes) throws Exception {
        File f = new File(TestServer.root(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * download_url points back at the same server, so a served androidclient/youtu.apk is what the
     * dialog's OK downloads.
     */
    private static void updateCfg(int versionCode) throws Exception {
        serve("androidclient/update.cfg", ("{\"version_code\":" + versionCode + ",\"version_name\":\"2.0\","
                + "\"update_message\":\"m\",\"download_url\":\"" + TestServer.url() + "androidclient/youtu.apk\","
                + "\"premium_package\":\"com.syravel.premium\"}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        TestApp.endMainScreens();
    }

    /**
     * Idling after the page switch lets the pager settle before the test looks up views on that
     * page.
     */
    private MainActivity main(int page) {
        MainActivity activity = TestApp.mainScreen(null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks "check update" and waits until the task has re-enabled the button. */
    private Button checkUpdate(Activity activity) throws Exception {
        Button check = activity.findViewById(R.id.buttun_check_update);
        check.performClick();
        // The button is disabled as soon as it is clicked and re-enabled when the check ends, so
        // its enabled state marks the end of the background work.
        assertFalse(check.isEnabled());
        waitFor(check::isEnabled);
        return check;
    }

    @Test
    public void newerVersionShowsDialogAndOkDownloadsAndOpensInstaller() throws Exception {
        updateCfg(2);
        // Seed 7 makes the 300000 random bytes the same on every run, and they are compared byte
        // for byte with the downloaded file.
        byte[] apk = new byte[300000];
        new java.util.Random(7).nextBytes(apk);
        serve("androidclient/youtu.apk", apk);
        MainActivity activity = main(2);
        File target = new File(ImageServiceStub.updateApkPath());
        // Removing any earlier file means the final comparison can only pass on a fresh download.
        target.delete();

        checkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.found_new_version), shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(target.getAbsolutePath(), started[0].getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void installedVersionSaysNoUpdateNeededAndAnyOtherIsOffered() throws Exception {
        // With these fixtures, code 1 gets the no-update toast while 0, a lower code, still gets
        // the dialog, so only an equal code counts as current.
        MainActivity activity = main(2);
        updateCfg(1);
        checkUpdate(activity);
        assertEquals(activity.getString(R.string.dont_need_update), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        updateCfg(0);
        checkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.found_new_version), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void missingUpdateFileSaysCheckFailed() throws Exception {
        // No update.cfg on the server makes the fetch fail, which must end in the failure toast.
        new File(TestServer.root(), "androidclient/update.cfg").delete();
        MainActivity activity = main(2);
        checkUpdate(activity);
        assertEquals(activity.getString(R.string.check_update_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void websiteAndMarketButtonsOpenViewIntents() {
        MainActivity activity = main(2);
        activity.findViewById(R.id.buttun_website).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(ImageServiceStub.websiteUrl, site.getDataString());
        activity.findViewById(R.id.buttun_market).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        // a device without a market app: the tap does nothing
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.buttun_market).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adListShowsOneRowPerItemAndTapOpensItsUrl() throws Exception {
        serve("ads/a.jpg", jpeg(64, 64));
        MainActivity activity = main(1);
        // parseAdConfig is private; calling it directly feeds a known config instead of fetching
        // one. Both ads share one served image.
        Method parse = MainActivity.class.getDeclaredMethod("parseAdConfig", String.class);
        parse.setAccessible(true);
        parse.invoke(activity, "{\"show_ad\":false,\"ads\":["
                + "{\"title\":\"Balloon HD\",\"image\":\"" + TestServer.url() + "ads/a.jpg\",\"url\":\"http://apps.example/1\"},"
                + "{\"title\":\"Sky Live\",\"image\":\"" + TestServer.url() + "ads/a.jpg\",\"url\":\"http://apps.example/2\"}]}");
        ListView list = activity.findViewById(R.id.adlist);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the list lay out its rows; two items give two child rows.
        assertEquals(2, list.getChildCount());
        assertEquals("Balloon HD", ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertEquals("Sky Live", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        ImageView image = list.getChildAt(0).findViewById(R.id.view_image);
        waitFor(() -> image.getDrawable() != null);

        // Position 1 is the second ad, so its url is the one expected.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://apps.example/2", open.getDataString());
    }

    private WallpaperSetActivity crop(String name) {
        Intent intent = new Intent().putExtra("video_name", name);
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Down time and event time are both now, with meta state 0; the view gets the event as a real
     * touch.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void cropScreenShowsFirstFrameDragMovesFrameAndOkReRendersAsTheInstall() throws Exception {
        // The installed wallpaper (60 frames, the first 6 blended into the loop's end)
        // is the current one; the main screen's Adjust button opens the crop screen on it.
        TestApp.bindServices();
        // Installs the test wallpaper after binding the services, so the re-render triggered later
        // has an install to work on.
        InstallerTest.install(new ArrayList<Float>(), new ArrayList<Boolean>());
        String name = InstallerTest.NAME;
        File config = new File(ImageServiceStub.installDir(name), "config.json");
        MainActivity main = main(0);
        main.findViewById(R.id.button_adjust).performClick();
        Intent adjust = shadowOf(main).getNextStartedActivity();
        WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, adjust).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CutView cut = activity.findViewById(R.id.cutview);
        // the first frame fitted to the view's width, the red frame centred on it
        Bitmap first = InstallerTest.decode(ImageServiceStub.compressDir(name) + "000001.jpg");
        // The frame is fitted to the view's width; its height follows the aspect ratio, e.g. a
        // 480-wide view and a 1280x720 frame give 270, with 1 px allowed for rounding.
        assertEquals(cut.getWidth(), cut.imageRect.width());
        assertEquals(cut.getWidth() * first.getHeight() / first.getWidth(), cut.imageRect.height(), 1);
        assertEquals(cut.imageRect.centerX(), cut.displayRect.centerX(), 1);
        View decor = activity.getWindow().getDecorView();
        // The whole window is drawn into a bitmap, and a copy is written as views-crop.png in the
        // temp folder for inspection.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(System.getProperty("java.io.tmpdir"), "views-crop.png").toPath(), png.toByteArray());
        int[] at = new int[2];
        cut.getLocationInWindow(at);
        // Window coordinates come from the view's position plus the crop rectangle's left edge, at
        // the image's vertical centre.
        int edge = shot.getPixel(at[0] + Math.round(cut.displayRect.left), at[1] + cut.imageRect.centerY());
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.blue(edge) < 100);

        // Drags from the crop rectangle's centre 40 px to the right.
        float x = cut.displayRect.centerX(), y = cut.displayRect.centerY();
        touch(cut, MotionEvent.ACTION_DOWN, x, y);
        touch(cut, MotionEvent.ACTION_MOVE, x + 40, y);
        touch(cut, MotionEvent.ACTION_UP, x + 40, y);
        float ratio = cut.getCropRatio();
        // The ratio starts at 0.5 and moves by 40 / image width, e.g. 0.5 + 40/480 ≈ 0.583 for a
        // 480-wide image.
        assertEquals(0.5f + 40f / cut.imageRect.width(), ratio, 0.01f);

        // The re-render ends as the install does, by writing the installed flag.
        File installed = new File(ImageServiceStub.installDir(name), "installed");
        // Removing the flag first lets waitFor(installed::exists) prove that the re-render wrote
        // it again.
        assertTrue(installed.delete());
        activity.findViewById(R.id.button_ok).performClick();
        assertTrue(activity.isFinishing());
        // config.json already holds the new ratio when OK returns, before the re-render finishes.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        assertEquals(ratio, (float) saved.getDouble("horizontal_center_portrait"), 0.0001f);
        waitFor(installed::exists);

        int w = App.getInstance().getScreenSize().getWidth(), h = App.getInstance().getScreenSize().getHeight();
        // Scaled frames go in a folder named after the screen size, e.g. 1080x1920.
        File dir = new File(ImageServiceStub.scaleFilePath(name), w + "x" + h);
        String[] names = dir.list();
        Arrays.sort(names);
        // 60 frames minus the first 6, which are blended into the loop's end, leaves 54 files,
        // starting at 000007.
        assertEquals(Arrays.toString(names), 54, names.length);
        assertEquals("000007", names[0]);
        for (String frame : names)
            assertTrue(frame, new File(dir, frame).length() <= 204800);
        File origin = new File(ImageServiceStub.compressDir(name));
        Bitmap middle = InstallerTest.decode(new File(dir, "000030").getPath());
        File middleOrigin = new File(origin, "000030.jpg");
        // The middle frame is closer to a render at the dragged ratio than to one at 0.5, so the
        // new crop was used.
        assertTrue(InstallerTest.distance(middle, InstallerTest.render(middleOrigin, w, h, ratio))
                < InstallerTest.distance(middle, InstallerTest.render(middleOrigin, w, h, 0.5f)));
        // the loop's last frame fades into frame 6 again, at the new crop
        Bitmap last = InstallerTest.decode(new File(dir, "000060").getPath());
        assertTrue(InstallerTest.distance(last, InstallerTest.render(new File(origin, "000006.jpg"), w, h, ratio))
                < InstallerTest.distance(last, InstallerTest.render(new File(origin, "000060.jpg"), w, h, ratio)));
    }

    @Test
    public void cancelSavesNothingAndNoFramesStillOpens() throws Exception {
        File config = new File(ImageServiceStub.installDir("empty"), "config.json");
        // Deleted first, so its absence after Cancel proves that Cancel wrote nothing.
        config.delete();
        WallpaperSetActivity activity = crop("empty");
        CutView cut = activity.findViewById(R.id.cutview);
        // With no frames the crop rectangle stays null, yet the screen opens and Cancel still
        // finishes it.
        assertNull(cut.displayRect);
        activity.findViewById(R.id.button_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(config.exists());
    }
}
