package com.syravel.lite_rchotairballoon;

final class AdWrapper implements Runnable {
	private UpdateDownloadListener listener;

	AdWrapper(UpdateDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * UpdateDownloadListener runs this on App.threadPool, so loading stays off the dialog's thread.
	 */
	@Override
	public final void run() {
		listener.updateManager.startDownload();
	}
}
