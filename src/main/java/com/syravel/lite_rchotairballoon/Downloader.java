package com.syravel.lite_rchotairballoon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET of a whole (small) file: update.cfg, message.json, the ad config.
 */
public final class Downloader {

	/**
	 * Returns the body; a connection error or a non-2xx answer throws.
	 */
	public static byte[] download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			int code = conn.getResponseCode();
			if (code / 100 != 2)
				throw new IOException("HTTP " + code + " " + url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
