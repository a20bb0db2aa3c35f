/*
 * Robolectric tests of the main screen's ad config, ad timer and ad dialog, all fed by a local
 * test server. Each test writes the config body into the server's clientservice file, opens the
 * main screen and polls until the config request has ended. It then checks the activity's fields,
 * the ad list rows, the dialog's buttons and the ad loader's show count. The main looper is idled
 * after each wait so that work posted to it runs on the test thread.
 */
package com.syravel.lite_rchotairballoon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's ad config, ad timer and ad dialog (ad SDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	static {
		TestServer.start();
	}

	/**
	 * An interval of 500 keeps the timer test short; both image urls point at the test server.
	 */
	static final String CONFIG = "{\"show_ad\":true,\"ad_interval\":500,\"ads\":["
			+ "{\"title\":\"Balloon Fiesta\",\"image\":\"" + TestServer.url() + "ad1.png\",\"url\":\"http://one.example/\"},"
			+ "{\"title\":\"Night Sky\",\"image\":\"" + TestServer.url() + "ad2.png\",\"url\":\"http://two.example/\"}]}";

	@After
	public void tearDown() {
		// Ends the main screens a test opened, so the next test starts without them.
		TestApp.endMainScreens();
	}

	/** Serves the ad config, opens the main screen and waits until the config request has finished. */
	private MainActivity launch(String config) throws Exception {
		Files.write(new File(TestServer.root(), "clientservice").toPath(), config.getBytes("UTF-8"));
		MainActivity activity = TestApp.mainScreen(null);
		// Polls for up to 200 × 25 ms (5 s); idling the main looper on each pass handles the
		// results the request thread posted there.
		for (int i = 0; i < 200 && activity.adLoading; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.adLoading);
		return activity;
	}

	@Test
	public void configFromServerSetsSwitchIntervalAndAdList() throws Exception {
		MainActivity activity = launch(CONFIG);
		assertTrue(activity.configLoaded);
		assertTrue(activity.adShown);
		// The ad_interval value from the config lands unchanged in adInterval.
		assertEquals(500, activity.adInterval);
		assertTrue(activity.adLoaded);

		ListView list = (ListView) activity.findViewById(R.id.adlist);
		// A ListView builds its row children only during layout, so it is measured and laid out at
		// 1080×1920 before the rows are counted.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		assertEquals(2, list.getChildCount());
		assertEquals("Balloon Fiesta", ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
		assertEquals("Night Sky", ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
	}

	@Test
	public void loadedAdIsShownOnceWhenTheIntervalHasPassed() throws Exception {
		MainActivity activity = launch(CONFIG);
		// On a slow start the timer may have shown its first dialog already: wait for the next one.
		Dialog shown = activity.adDialog;
		long start = activity.lastAdTime;
		// Waits up to 100 × 50 ms for adDialog to become a different object from the one captured
		// above.
		for (int i = 0; i < 100 && activity.adDialog == shown; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog dialog = (AlertDialog) activity.adDialog;
		assertNotNull("the ad timer showed the ad dialog", dialog);
		assertTrue("the interval restarted", activity.lastAdTime > start);
		// Showing the dialog does not count as a show by itself.
		assertEquals(0, activity.adLoader.getShowCount());

		// Only the positive button shows the ad, which raises the count to 1.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.adLoader.getShowCount());
	}

	@Test
	public void noAdLoadedPostsARetryThatShowsItLater() throws Exception {
		// show_ad false with an empty list leaves no ad loaded.
		MainActivity activity = launch("{\"show_ad\":false,\"ad_interval\":500,\"ads\":[]}");
		assertFalse(activity.adLoader.isReady());
		// Runs the timer's dialog step directly instead of waiting for the interval.
		new AdDialogTask(new AdTimerThread(activity)).run();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no ad ready, the positive click shows nothing yet.
		assertEquals(0, activity.adLoader.getShowCount());

		activity.adLoader.requestAd(MainActivity.adUnitId, activity.adListener);
		// Once an ad is requested, five seconds of main-looper time let the posted retry show it
		// exactly once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, activity.adLoader.getShowCount());
	}

	@Test
	public void configThatIsNotJsonLeavesTheScreenWorking() throws Exception {
		// A body that is not JSON still marks the config as loaded and is kept raw in the static
		// adConfig, while ads stay off.
		MainActivity activity = launch("<html>busy</html>");
		assertTrue(activity.configLoaded);
		assertEquals("<html>busy</html>", MainActivity.adConfig);
		assertFalse(activity.adShown);
		assertFalse(activity.isFinishing());
		// The screen still works: the set-wallpaper button starts another activity.
		activity.findViewById(R.id.button_set_wallpaper).performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}
