/*
 * Robolectric tests of wallpaper video downloads. One path goes through the main screen's download
 * button against the shared test server. The other drives FileDownloader directly against small
 * local servers whose handlers cut range answers short or ignore ranges. mainScreen swaps App's
 * testService for one that records running flags and progress values into the test's lists, and
 * await polls the wallpaper manager's install state. The download helper blocks on a latch that
 * either completion or failure releases.
 */
package com.syravel.lite_rchotairballoon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.syravel.lite_rchotairballoon.service.IDTestService;
import com.syravel.wallpaper.DownloadListener;
import com.syravel.wallpaper.FileDownloader;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's download action fetches the wallpaper video from the server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static {
		// Calling a static method initializes TestServer before any test runs.
		TestServer.url();
	}

	/** What App sends to the wallpaper process: download progress and the running flag. */
	final List<Float> progress = new ArrayList<Float>();
	/**
	 * Collects each setEnabled value in the order it arrives.
	 */
	final List<Boolean> running = new ArrayList<Boolean>();

	@After
	public void tearDown() {
		TestApp.endMainScreens();
	}

	private MainActivity mainScreen() {
		MainActivity activity = TestApp.mainScreen(null);
		((App) RuntimeEnvironment.getApplication()).testService = new IDTestService() {
			public void setName(String name) {}
			public void setEnabled(boolean enabled) { running.add(enabled); }
			public void setInstallProgress(float progress) {}
			// The speed is dropped; only the progress fraction is kept.
			public void setDownloadProgress(float value, int speed) { progress.add(value); }
			public void setVisible(boolean visible) {}
			public IBinder asBinder() { return null; }
		};
		return activity;
	}

	private static void await(MainActivity activity, int state) throws InterruptedException {
		// Polls for up to 300 × 100 ms (30 s); on a timeout the final assert reports the last
		// state seen.
		for (int i = 0; i < 300 && activity.wallpaperManager.getInstallState() != state; i++)
			Thread.sleep(100);
		assertEquals(state, activity.wallpaperManager.getInstallState());
	}

	@Test
	public void downloadLandsInVideoFolder() throws Exception {
		// 1 MiB plus 12345 bytes (1060921 in all), so the size is not a round block count; the
		// fixed seed makes the bytes repeatable.
		byte[] video = new byte[(1 << 20) + 12345];
		new Random(3).nextBytes(video);
		File served = new File(TestServer.root(), "clientgetwallpaper/" + MainActivity.APP_NAME);
		served.getParentFile().mkdirs();
		Files.write(served.toPath(), video);

		MainActivity activity = mainScreen();
		activity.findViewById(R.id.button_download).performClick();
		// 102 is the state this test waits for after the download.
		await(activity, 102);

		File file = new File(ImageServiceStub.videoDir(MainActivity.APP_NAME));
		assertArrayEquals(video, Files.readAllBytes(file.toPath()));
		// The .temp file must be gone once the download has finished.
		assertFalse(new File(file.getPath() + ".temp").exists());
		// The progress list is the assert message, so every value is printed if a check fails.
		assertTrue(progress.toString(), progress.size() > 10);
		// Each progress value must be strictly larger than the one before it.
		for (int i = 1; i < progress.size(); i++)
			assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
		// Progress is pushed before a task counts its last read (at most one 50 KB block here).
		assertTrue(progress.get(progress.size() - 1) > 0.9f);
		// The first running flag sent must be true.
		assertEquals(true, running.get(0));
	}

	@Test
	public void stoppedServerFails() throws Exception {
		MainActivity activity = mainScreen();
		// Stopping the server first makes the click's requests fail.
		TestServer.stop();
		try {
			activity.findViewById(R.id.button_download).performClick();
			await(activity, 101);
			// After the failure the last running flag must be false, and no .temp file may remain.
			assertEquals(false, running.get(running.size() - 1));
			assertFalse(new File(ImageServiceStub.videoDir(MainActivity.APP_NAME) + ".temp").exists());
		} finally {
			// Restarts the server even when an assert failed, so later tests still have it.
			TestServer.start();
		}
	}

	/** Downloads out's name from a local server answering with handler; true when the download completed. */
	private static boolean download(HttpHandler handler, File out) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		// A cached pool serves the concurrent range requests in parallel.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		final CountDownLatch done = new CountDownLatch(1);
		// A one-element array lets the anonymous listener set a flag that the method then returns.
		final boolean[] completed = new boolean[1];
		try {
			new FileDownloader(new DownloadListener() {
				public void onProgress() {}
				public void onCompleted() { completed[0] = true; done.countDown(); }
				public void onFailed() { done.countDown(); }
			}, "http://127.0.0.1:" + server.getAddress().getPort() + "/" + out.getName(), out.getPath()).startTask();
			// Fails the test if neither callback arrives within 30 s.
			assertTrue(done.await(30, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
		return completed[0];
	}

	@Test
	public void segmentsCutShortResumeWhereWritingStopped() throws Exception {
		final byte[] data = new byte[3000000];
		new Random(5).nextBytes(data);
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut");
		// The length lookup gets the whole file; each range answer ends after 100000 bytes.
		assertTrue(download(ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			// Stripping the non-digits turns a header such as bytes=200000- into 200000.
			int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			// Each ranged answer stops at 100000 bytes or at the file's end. A 3000000-byte file
			// therefore needs at least 30 range answers, and the downloader must resume from where
			// each answer stopped.
			int length = range == null ? data.length : Math.min(100000, data.length - start);
			// 206 marks a partial answer, while 200 with the full length answers the length
			// lookup.
			ex.sendResponseHeaders(range == null ? 200 : 206, length);
			ex.getResponseBody().write(data, start, length);
			ex.close();
		}, out));
		assertArrayEquals(data, Files.readAllBytes(out.toPath()));
	}

	@Test
	public void serverIgnoringRangeFails() throws Exception {
		final byte[] data = new byte[300000];
		new Random(4).nextBytes(data);
		File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v");
		assertFalse(download(ex -> {
			// Every request gets 200 and the whole body, whatever Range header it sent.
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data);
			ex.close();
		}, out));
		// A failed download must leave no output file.
		assertFalse(out.exists());
	}
}
