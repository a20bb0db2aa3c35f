/*
 * Robolectric tests of app start-up, the main screen, wallpaper name events, saved preferences and
 * storage paths. Native graphics mode lets the pager pages be drawn to PNG files. launch follows
 * the real start path: StartActivity finishes itself, and its next intent opens MainActivity. The
 * other tests call App, AppPreferences and ImageServiceStub directly. They compare stored values,
 * dispatched events and built paths against expected strings.
 */
package com.syravel.lite_rchotairballoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syravel.lite_rchotairballoon.view.AboutView;
import com.syravel.lite_rchotairballoon.view.AdView;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperSettings;
import com.syravel.wallpaper.AdViewCallback;
import com.syravel.wallpaper.ImageChangeEvent;
import com.syravel.wallpaper.WallpaperConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Launch, set live wallpaper, per-wallpaper settings and paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreTest {
	static {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestApp.endMainScreens();
	}

	private MainActivity launch() {
		// setup() runs the start screen through its lifecycle; the screen must then be finishing
		// and must name MainActivity as the next screen.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return TestApp.mainScreen(next);
	}

	@Test
	public void launchShowsMainScreenWithThreePages() throws Exception {
		App app = App.getInstance();
		assertNotNull(app.getPreferences());
		// The screen size is held in portrait order, with the width below the height.
		assertTrue(app.getScreenSize().getWidth() < app.getScreenSize().getHeight());
		assertTrue(ImageLoader.getInstance().isInited());
		// A path starting with "null" would mean no storage root had been set.
		assertFalse(ImageServiceStub.installDir("x").startsWith("null"));

		// The server stand-in hands the main screen an ad config with one row for the ad list.
		Files.write(new File(TestServer.root(), "clientservice").toPath(), ("{\"ads\":[{\"title\":\"Balloon Festival\","
				+ "\"image\":\"" + TestServer.url() + "icon.png\",\"url\":\"http://www.vendor.example\"}]}").getBytes());
		MainActivity activity = launch();
		// One second of main-looper time lets the config request and the pager setup settle.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertSame(activity, app.getMainActivity());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(pager.findViewById(R.id.button_set_wallpaper));
		assertNotNull(pager.findViewById(R.id.adlist));
		// The README's start command runs this test with -Dscreenshots=<folder>: one PNG per page.
		File folder = new File(System.getProperty("screenshots", System.getProperty("java.io.tmpdir")));
		folder.mkdirs();
		for (int page = 0; page < 3; page++) {
			// Passing false skips smooth scrolling, and idling then lays out the chosen page
			// before it is drawn.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			View decor = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, so drawing the decor captures the
			// whole window.
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream(new File(folder, "main-page-" + page + ".png"))) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		assertTrue(pager.getChildAt(0) instanceof AboutView);
		assertTrue(pager.getChildAt(pager.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void setWallpaperButtonToastsAndOpensChooser() {
		MainActivity activity = launch();
		activity.findViewById(R.id.button_set_wallpaper).performClick();
		// The toast must name the app inside double quotes.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"" + activity.getString(R.string.app_name) + "\""));
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void setImageSavesNameAndDispatchesPreviousThenCurrent() {
		App app = App.getInstance();
		// This name is set before the callback is added, so the change is not recorded in events.
		app.setWallpaperName("a");
		final List<WallpaperConfig> events = new ArrayList<WallpaperConfig>();
		app.addCallback(new AdViewCallback() {
			@Override
			public void onEvent(WallpaperConfig event) {
				events.add(event);
			}
		});
		// A single change yields two events in order: PREVIOUS with the old name "a", then CURRENT
		// with "b".
		app.setWallpaperName("b");

		// The name is saved under wallpaper_name in the AppConfig preferences.
		SharedPreferences prefs = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		assertEquals("b", prefs.getString("wallpaper_name", null));
		assertEquals(2, events.size());
		assertEquals(ImageChangeEvent.PREVIOUS, events.get(0).type);
		assertEquals("a", events.get(0).value);
		assertEquals(ImageChangeEvent.CURRENT, events.get(1).type);
		assertEquals("b", events.get(1).value);
	}

	@Test
	public void prefsSurviveAReload() {
		AppPreferences prefs = App.getInstance().getPreferences();
		prefs.setWallpaperName("balloon");
		prefs.setPortraitWidth(720);
		prefs.setInstalling(true);
		prefs.save();

		// A fresh instance reads back what save wrote, so the values outlive the instance that set
		// them.
		AppPreferences reloaded = new AppPreferences();
		reloaded.setContext(RuntimeEnvironment.getApplication());
		reloaded.loadPreferences();
		assertEquals("balloon", reloaded.getWallpaperName());
		assertEquals(720, reloaded.getPortraitWidth());
		assertTrue(reloaded.isInstalling());
	}

	@Test
	public void storagePathsAndWallpaperConfig() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		String app = "youtu." + MainActivity.APP_NAME;
		// The expected strings keep the doubled slashes the builders produce, because root already
		// ends in "/".
		assertEquals(root + "/" + app + "/live_wallpaper//balloon", ImageServiceStub.installDir("balloon"));
		assertEquals(root + "/" + app + "/video//balloon", ImageServiceStub.videoDir("balloon"));
		// Only the last path segment counts, so "/any/where/balloon" maps under balloon.
		assertEquals(root + "/" + app + "/live_wallpaper//balloon/origin_compress/",
				ImageServiceStub.compressDir("/any/where/balloon"));
		assertEquals(root + "/" + app + "/live_wallpaper//balloon/scale", ImageServiceStub.scaleFilePath("balloon"));
		assertEquals(root + "/youtupublic/message.json", ImageServiceStub.publicMessagePath());
		assertEquals(ImageServiceStub.updateUrl.replace("update.cfg", "message.json"), MainActivity.messageUrl);
		// Both cases match a division by ten with truncation: 1234 gives 123 and 5000 gives 500.
		assertEquals(123, ImageServiceStub.scaleFactor(1234));
		assertEquals(500, ImageServiceStub.scaleFactor(5000));
		assertEquals("balloon", ImageServiceStub.resolveName("/x/video/balloon"));

		// A missing config gives the defaults; a saved one comes back.
		WallpaperSettings config = ImageServiceStub.loadConfig("balloon");
		// With no saved config, the ratio defaults to 0.5.
		assertEquals(0.5f, config.getRatio(), 0f);
		config.setRatio(0.25f);
		// Saving writes config.json in the install folder, and loading again returns 0.25.
		ImageServiceStub.applyConfig("balloon", config);
		assertTrue(new File(ImageServiceStub.installDir("balloon") + "/config.json").exists());
		assertEquals(0.25f, ImageServiceStub.loadConfig("balloon").getRatio(), 0f);

		assertFalse(ImageServiceStub.isInstalled("balloon"));
		// isInstalled turns true only after createEmptyFile is called for the same name.
		ImageServiceStub.createEmptyFile("balloon");
		assertTrue(ImageServiceStub.isInstalled("balloon"));
	}
}
