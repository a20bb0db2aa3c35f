package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.FrameLoader;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class FrameSequenceWallpaper  {

	private static String getBaseName(File file) {
		String name = file.getName();
		// The last dot is used, so "a.tar.gz" gives "a.tar" and ".nomedia" gives an empty string.
		int dot = name.lastIndexOf(".");
		if (dot < 0) {
			return name;
		}
		return name.substring(0, dot);
	}

	private void releaseResources() {
		// The running flag is cleared before any thread is interrupted.
		setRunning(false);

		if (walpaper != null) {
			walpaper.destroy();
		}

		if (drawThread != null) {
			drawThread.interrupt();
		}

		if (readerThread != null) {
			readerThread.interrupt();
		}

		if (loaderThread != null) {
			loaderThread.interrupt();
		}

		executor.shutdownNow();

		try {
			executor.awaitTermination(600000L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void reset() {
	}

	private void updateFrame() {
		// All three puts happen under the lock, so they stay together for any other code that
		// synchronizes on it.
		synchronized (lock) {
			FrameCache.put(FrameLoader.load(frameSource.getData()));
			FrameCache.put(FrameLoader.preload(frameSource.getData()));
			FrameCache.put(FrameLoader.load(frameSource.getData()));
		}
	}

	// Buffer size derived from the device's memory class, capped at 204800 bytes.
	private static int getFrameLimit() {
		int size = (int) (FrameCache.sizeOf(App.getApp()
				.getDeviceInfo()
				.getMemoryClass())
				* 127.73389F);
		return  (size > 204800) ? 204800 : size;
	}

	// Parses "hh:mm:ss.cc" into milliseconds; the last field is in hundredths of a second.
	static long parseDuration(String formatDuration) {
		long duration = 0;
		String trimmed = formatDuration.trim();
		// Fields are read at fixed positions, so the trimmed input needs at least 11 characters,
		// and the separators are not checked. For example, "01:02:03.45" gives 3,600,000 + 120,000
		// + 3,000 + 450 = 3,723,450 ms.
		String hourStr = trimmed.substring(0, 2);
		String minuteStr = trimmed.substring(3, 5);
		String secondStr = trimmed.substring(6, 8);
		String millisecondStr = trimmed.substring(9, 11);

		NumberFormat formatter = NumberFormat.getInstance(Locale.CHINA);
		try {
			long hour = (long) formatter.parseObject(hourStr);
			long minute = (long) formatter.parseObject(minuteStr);
			long second = (long) formatter.parseObject(secondStr);
			long millisecond = (long) formatter.parseObject(millisecondStr);
			duration = hour * 60 * 60 * 1000 + minute * 60 * 1000
					+ second * 1000 + millisecond * 10;
		} catch (ParseException e) {
			// Any parse failure returns 0, even when earlier fields parsed.
			e.printStackTrace();
		}

		return duration;
	}

	public static void setRunning(boolean running) {
		isRunning = running;
	}

}
