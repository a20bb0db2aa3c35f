package com.syravel.wallpaper;

import android.os.Message;

import com.syravel.lite_rchotairballoon.Downloader;

/**
 * Response handler for one HTTP GET run on its own thread; TargetHandler hands the body
 * (parseAdConfig) and then the end of the request (loadAd) to the main thread.
 */
public abstract class HttpGetTask implements Runnable {
	private final TargetHandler handler = new TargetHandler(this);
	private String url;

	public final void get(String url) {
		this.url = url;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			handler.sendMessage(handler.obtainMessage(1, new String(Downloader.download(url), "UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0);
	}

	// the request has finished, with or without a body
	public void loadAd() {
	}

	// the body has been received
	public void parseAdConfig(String body) {
	}

	final void dispatch(Message message) {
		if (message.what == 1) {
			parseAdConfig((String) message.obj);
		} else {
			loadAd();
		}
	}
}
