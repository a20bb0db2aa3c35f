// Stand-in for the vendor's content server (wps01.vendor.example): serves the files of one folder
// over HTTP on 127.0.0.1 (update.cfg, message.json, the ad config, ad images, the wallpaper video,
// the APK), answering GET with Content-Length and "Range: bytes=N-" with 206.
package com.syravel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class ContentServer {
	private final File root;
	private final HttpServer server;

	public ContentServer(File root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			File file = new File(root, ex.getRequestURI().getPath());
			if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			long length = file.length();
			long start = 0;
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=")) {
				// Only the number before the dash is read, so any end given in the Range header is
				// not used, and each ranged reply runs from that start to the last byte of the
				// file.
				String from = range.substring(6, range.indexOf('-'));
				start = Long.parseLong(from);
				if (start >= length) {
					ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
					ex.sendResponseHeaders(416, -1);
					return;
				}
				ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
			}
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			boolean head = "HEAD".equals(ex.getRequestMethod());
			ex.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : length - start);
			if (head)
				return;
			try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
				in.seek(start);
				byte[] buf = new byte[16384];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// the client closed early
		} finally {
			ex.close();
		}
	}

	/** java com.syravel.server.ContentServer FOLDER PORT */
	public static void main(String[] args) throws IOException {
		ContentServer s = new ContentServer(new File(args[0]), Integer.parseInt(args[1]));
		s.start();
		System.out.println("serving " + args[0] + " at http://127.0.0.1:" + s.getPort() + "/");
	}
}
