package com.syravel.lite_rchotairballoon;

import com.syravel.server.ContentServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/**
 * One content-server stand-in per JVM, serving {@link #root()} at {@link #url()}, which is also the
 * System property wps.server read by ImageServiceStub. Robolectric may load this class once per
 * sandbox, so the folder and the port live in System properties and the running server is found
 * by its thread's name.
 */
public final class TestServer {
	private static final String THREAD = "wps-test-server";

	static {
		start();
	}

	public static File root() {
		start();
		return new File(System.getProperty("wps.test.root"));
	}

	public static String url() {
		start();
		return System.getProperty("wps.server");
	}

	public static void start() {
		synchronized (System.getProperties()) {
			if (thread() != null)
				return;
			try {
				if (System.getProperty("wps.test.root") == null)
					System.setProperty("wps.test.root", Files.createTempDirectory("wps-server").toString());
				String old = System.getProperty("wps.server");
				int port = old == null ? 0 : Math.max(0, new URL(old).getPort());
				ContentServer server = new ContentServer(new File(System.getProperty("wps.test.root")), port);
				server.start();
				System.setProperty("wps.server", "http://127.0.0.1:" + server.getPort() + "/");
				Thread t = new Thread(() -> {
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException e) {
						server.stop();
					}
				}, THREAD);
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Stops the server; the next root()/url()/start() starts it again on the same port. */
	public static void stop() throws InterruptedException {
		synchronized (System.getProperties()) {
			Thread t = thread();
			if (t != null) {
				t.interrupt();
				t.join();
			}
		}
	}

	private static Thread thread() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (THREAD.equals(t.getName()) && t.isAlive())
				return t;
		return null;
	}
}
