package com.google.ads;

import android.content.Context;

import com.google.ads.util.AdsLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the legacy Google ads SDK's click ping: a GET of the click URL, read and closed.
 */
public final class UrlPingTask implements Runnable {
	private final String url;
	private final Context context;

	public UrlPingTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try {
				InputStream in = connection.getInputStream();
				while (in.read() != -1) {
				}
				in.close();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			AdsLog.w("Unable to ping the URL " + url, e);
		}
	}
}
