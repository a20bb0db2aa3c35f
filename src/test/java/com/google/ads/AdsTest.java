/*
 * Robolectric tests of ad helpers that report through the "Ads" log tag. adsLog reads the captured
 * log entries back so tests can count warnings and info lines. The smart banner test changes the
 * screen qualifiers partway through, and the click test runs a local HTTP server to count pings.
 * The other tests call the handlers directly with hand-built parameter maps.
 */
package com.google.ads;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Log;
import android.webkit.WebView;

import com.google.ads.util.ValidationError;
import com.google.ads.util.PositiveButtonListener;
import com.sun.net.httpserver.HttpServer;
import com.syravel.wallpaper.Gmsg;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The com.google.ads calls (ad size, click ping, open gmsg, ad unit id check). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsTest {

	/**
	 * Matches the priority exactly, so a WARN query counts no INFO or ERROR entries; entries
	 * logged earlier in the same test stay in the result, which is why the click test checks that
	 * the warning count is still 1.
	 */
	private static List<String> adsLog(int level) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.type == level)
				messages.add(item.msg);
		return messages;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void smartBannerTakesTheScreenWidthAndAHeightByScreenHeight() {
		AdSize size = AdSize.getAdSize(AdSize.SMART_BANNER, RuntimeEnvironment.getApplication());
		// At 360dp by 640dp the banner spans the full 360dp width and is 50 high.
		assertEquals(360, size.getWidth());
		assertEquals(50, size.getHeight());

		// Shrinking only the screen height to 380dp drops the banner height to 32, so the height
		// follows the screen height.
		RuntimeEnvironment.setQualifiers("w320dp-h380dp-mdpi");
		assertEquals(32, AdSize.getAdSize(AdSize.SMART_BANNER, RuntimeEnvironment.getApplication()).getHeight());
	}

	@Test
	public void clickPingsTheUrlOnceAndWithoutUrlOnlyWarns() throws Exception {
		final AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port; 8 is the connection backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 8);
		// Counts every request to /click and answers 204 with no body (a length of -1).
		server.createContext("/click", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		server.start();
		try {
			WebView view = new WebView(RuntimeEnvironment.getApplication());
			HashMap<String, String> params = new HashMap<String, String>();
			new ClickHandler().handle(new Gmsg(), params, view);
			// With no "u" parameter the handler only logs one warning.
			assertEquals(1, adsLog(Log.WARN).size());

			params.put("u", "http://127.0.0.1:" + server.getAddress().getPort() + "/click?ad=1");
			new ClickHandler().handle(new Gmsg(), params, view);
			// Polls for up to 100 × 50 ms (5 s) for the first ping, then waits 200 ms more so that
			// a second ping would also be counted before the assert.
			for (int i = 0; i < 100 && hits.get() == 0; i++)
				Thread.sleep(50);
			Thread.sleep(200);
			assertEquals(1, hits.get());
			// The warning count is still one, so the call with a url adds no warning.
			assertEquals(1, adsLog(Log.WARN).size());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void openGmsgPassesWebappExpandOrIntent() {
		OpenGmsgHandler handler = new OpenGmsgHandler();
		// "market" is neither webapp nor expand, so it takes the intent path.
		for (String action : new String[] {"webapp", "expand", "market"}) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("a", action);
			handler.handle(new Gmsg(), params, null);
		}
		List<String> opened = adsLog(Log.INFO);
		assertEquals(3, opened.size());
		assertTrue(opened.get(0).startsWith("open webapp "));
		assertTrue(opened.get(1).startsWith("open expand "));
		assertTrue(opened.get(2).startsWith("open intent "));
	}

	@Test(expected = ValidationError.class)
	public void adRequestRejectsAnEmptyAdUnitId() {
		// An empty ad unit id in the second argument must make the constructor throw
		// ValidationError.
		new PositiveButtonListener(null, "", null, null, null);
	}
}
