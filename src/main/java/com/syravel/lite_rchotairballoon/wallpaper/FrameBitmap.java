package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syravel.wallpaper.ByteReader;

import java.util.ArrayList;

public final class FrameBitmap {
	private static int bitmapCount = 0;
	private static ArrayList registered = new ArrayList();
	private static int maxBitmaps = 13;
	private static ArrayList toRecycle = new ArrayList();
	private static BitmapFactory.Options options = new BitmapFactory.Options();

	private String path;

	private int id = 0;
	private Bitmap bitmap;
	private boolean pending = false;

	FrameBitmap() {
	}

	FrameBitmap(String path) {
		this.path = path;
	}

	final boolean isLoaded() {
		return bitmap != null;
	}

	// Recycles every registered bitmap that is neither pending nor the one currently in use.
	public synchronized static void flushPending() {
		// Candidates are gathered first because recycle() unregisters from registered, and
		// removing while iterating it would throw ConcurrentModificationException.
		ArrayList waitRecycled = new ArrayList();
		for (Object object : registered) {
			FrameBitmap bmi = (FrameBitmap) object;
			if (bmi != null && !bmi.pending
					&& !bmi.equals(ImageServiceStub.currentFrame)) {
				waitRecycled.add(bmi);
			}
		}
		for (Object object : waitRecycled) {
			FrameBitmap bitmapInfo = (FrameBitmap) object;
			bitmapInfo.recycle();
		}
		waitRecycled.clear();
	}

	// Once more than maxBitmaps bitmaps are registered, recycles the first one that is free to go.
	private synchronized static void trimInstalled() {
		if (registered.size() > maxBitmaps) {
			// toRecycle is scratch space holding only the first eligible entry, so each call
			// recycles at most one bitmap however far over the limit the list is.
			toRecycle.clear();
			for (Object object : registered) {
				FrameBitmap bmi = (FrameBitmap) object;
				if (bmi != null && !bmi.pending
						&& !bmi.equals(ImageServiceStub.currentFrame)) {
					toRecycle.add(bmi);
					break;
				}
			}
			for (Object object : toRecycle) {
				FrameBitmap bitmapInfo = (FrameBitmap) object;
				if (registered.size() > maxBitmaps) {
					bitmapInfo.recycle();
				} else {
					break;
				}
			}
			toRecycle.clear();
		}
	}

	private synchronized static void unregister(FrameBitmap def) {
		registered.remove(def);
	}

	private synchronized static void register(FrameBitmap def) {
		registered.add(def);
	}

	public final void refresh() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		long start = System.currentTimeMillis();
		if (bitmap != null) {
			recycle();
		}
		// Cleared after the old bitmap is recycled, so only a recycle() during decoding drops the new one.
		pending = false;
		try {
			byte[] theByteArray = ByteReader.readBytes(path);
			if (theByteArray != null) {
				bitmap = BitmapFactory.decodeByteArray(theByteArray, 0, theByteArray.length, options);
				bitmapCount += 1;
				// Registered once per decoded bitmap; recycle() unregisters it.
				register(this);
			}
			trimInstalled();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A recycle() during decoding sets pending, so the bitmap just decoded is dropped.
			if (pending) {
				recycle();
			}
		}
	}

	public final synchronized void recycle() {
		// Set even when no bitmap is held, marking the instance unwanted for a refresh() in progress.
		pending = true;
		if (bitmap != null) {
			long t = System.currentTimeMillis();
			bitmap.recycle();
			bitmapCount -= 1;
			unregister(this);
		}
		bitmap = null;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	static void init() {

	}

	public final void setPath(String path) {
		this.path = path;
	}

	static {
		options.inScaled = false;
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPurgeable = false;
		options.inInputShareable = false;
		options.inDither = true;
		// RGB_565 takes two bytes per pixel: 1080x1920 needs 4,147,200 bytes.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
	}
}
