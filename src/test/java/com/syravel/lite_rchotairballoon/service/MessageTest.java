/*
 * Checks MessageUpdateService, which compares androidclient/message.json on the test server with a
 * local record at ImageServiceStub.publicMessagePath() and posts a notification when the served
 * version is higher. serve writes the server copy, local writes or removes the record, and check
 * starts the service and waits for its UpdateCheckThread to end. Notifications are read back
 * through the Robolectric shadow of NotificationManager. The cases are: a newer message shown
 * once, an equal version not shown, an unreachable server or an unreadable record leaving the next
 * start to post it, and a first run with no record that counts from version 0.
 */
package com.syravel.lite_rchotairballoon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.MainActivity;
import com.syravel.lite_rchotairballoon.TestServer;
import com.syravel.wallpaper.ByteReader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** A newer message.json on the server gives one notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	static {
		// Starts the shared server and sets the wps.server property as soon as this class loads.
		TestServer.url();
	}

	NotificationManager notifications;

	@Before
	public void setUp() {
		notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// lastMessage is static and outlives a test, so it is cleared so that
		// sameVersionIsNotShown can assert null.
		MainActivity.lastMessage = null;
	}

	private static void write(File file, String text) throws Exception {
		ByteReader.prepareFile(file);
		Files.write(file.toPath(), text.getBytes("utf-8"));
	}

	/**
	 * For example, serve(2) writes {"version":2,"title":"Title 2","content":"Content 2"}.
	 */
	private static void serve(int version) throws Exception {
		write(new File(TestServer.root(), "androidclient/message.json"),
				"{\"version\":" + version + ",\"title\":\"Title " + version + "\",\"content\":\"Content " + version + "\"}");
	}

	/**
	 * Deleting first keeps an earlier test's record from leaking in; null leaves no record, as on
	 * a first run.
	 */
	private static void local(String json) throws Exception {
		File file = new File(ImageServiceStub.publicMessagePath());
		file.delete();
		if (json != null)
			write(file, json);
	}

	/** Starts the service and waits for its check; with skipWaits its retry pauses are cut short. */
	private static void check(ServiceController<MessageUpdateService> service, boolean skipWaits) throws Exception {
		service.startCommand(0, 1);
		// The service exposes no handle to its thread, so every live thread is scanned; each
		// UpdateCheckThread gets up to 2000 joins of 10 ms, about 20 s.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof UpdateCheckThread) {
				for (int i = 0; i < 2000 && t.isAlive(); i++) {
					// Repeated interrupts cut short each retry pause; without them an unreachable
					// server would keep the thread waiting.
					if (skipWaits)
						t.interrupt();
					t.join(10);
				}
				assertEquals(false, t.isAlive());
			}
		}
	}

	private List<Notification> posted() {
		return shadowOf(notifications).getAllNotifications();
	}

	@Test
	public void newerServerMessageIsShownOnce() throws Exception {
		serve(2);
		local("{\"version\":1}");
		// App.onCreate's startup thread starts the service in the main process.
		Intent started = null;
		// Polls up to 100 times, 50 ms apart (about 5 s), for the startService intent that the
		// startup thread sends, and reuses it so the test runs the started service.
		for (int i = 0; started == null && i < 100; i++) {
			Thread.sleep(50);
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
				if (intent.getComponent().getClassName().equals(MessageUpdateService.class.getName()))
					started = intent;
		}
		ServiceController<MessageUpdateService> service = Robolectric.buildService(MessageUpdateService.class, started).create();

		check(service, false);
		assertEquals(1, posted().size());
		Notification n = posted().get(0);
		assertEquals("Title 2", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Content 2", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(MainActivity.messageKey, MainActivity.lastMessage);

		// Clears the shadow's list, so an empty list after the second check proves the record now
		// holds version 2.
		notifications.cancelAll();
		check(service, false);
		assertEquals(0, posted().size());
	}

	@Test
	public void sameVersionIsNotShown() throws Exception {
		serve(1);
		local("{\"version\":1}");
		check(Robolectric.buildService(MessageUpdateService.class).create(), false);
		assertEquals(0, posted().size());
		assertNull(MainActivity.lastMessage);
	}

	@Test
	public void unreachableServerShowsNothingAndNextStartChecks() throws Exception {
		serve(2);
		local("{\"version\":1}");
		ServiceController<MessageUpdateService> service = Robolectric.buildService(MessageUpdateService.class).create();
		// The server goes down after create, so only the check sees it unreachable; finally
		// restarts it on the same port so later checks and tests reach it.
		TestServer.stop();
		try {
			check(service, true);
		} finally {
			TestServer.start();
		}
		assertEquals(0, posted().size());
		// A second start with the server back posts the message, so the failed check recorded
		// nothing.
		check(service, false);
		assertEquals(1, posted().size());
	}

	@Test
	public void localDataUnreadableForTheWholeWaitLetsTheNextStartCheck() throws Exception {
		serve(2);
		local(null);
		// a folder in the record's place: nothing can be read or recorded there
		File record = new File(ImageServiceStub.publicMessagePath());
		// A directory at the record's path can be neither read as JSON nor written as a file.
		record.mkdirs();
		ServiceController<MessageUpdateService> service = Robolectric.buildService(MessageUpdateService.class).create();
		try {
			check(service, true);
		} finally {
			// Deleted in finally so that later tests can write the record again.
			record.delete();
		}
		assertEquals(0, posted().size());
		local("{\"version\":1}");
		check(service, false);
		assertEquals(1, posted().size());
	}

	@Test
	public void firstRunWithoutLocalDataStartsFromVersionZero() throws Exception {
		serve(2);
		local(null);
		check(Robolectric.buildService(MessageUpdateService.class).create(), true);
		assertEquals(1, posted().size());
		// The record keeps only the version, e.g. {"version":2}, not the title or content.
		assertEquals("{\"version\":2}", new String(ByteReader.readBytes(ImageServiceStub.publicMessagePath()), "utf-8"));
	}
}
