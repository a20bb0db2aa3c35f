package com.syravel.wallpaper;

import java.io.File;

final class OpenGmsgHandler implements Runnable {
	private FileScanState state;

	OpenGmsgHandler(FileScanState state) {
		this.state = state;
	}

	// Scans every file of the directory, remembers its modification time and stores the summed result.
	@Override
	public final void run() {
		File[] files = state.directory.listFiles();
		// A missing or unreadable directory scans as empty
		if (files == null) files = new File[0];
		int progress = 0;
		for (File f : files) {
			progress += state.scan(f);
			state.cache.put(f, f.lastModified());
		}
		// Set once after the loop, so this run never stores a partial sum.
		state.progress.set(progress);
	}

}
