package com.syravel.lite_rchotairballoon;

final class AdWrapper implements Runnable {
	private balloonCache listener;

	AdWrapper(balloonCache listener) {
		this.listener = listener;
	}

	/**
	 * balloonCache runs this on App.threadPool, so loading stays off the dialog's thread.
	 */
	@Override
	public final void run() {
		listener.CODE_START.startDownload();
	}
}
