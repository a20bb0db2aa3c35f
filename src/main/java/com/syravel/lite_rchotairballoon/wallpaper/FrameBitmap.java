package com.syravel.lite_rchotairballoon.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syravel.wallpaper.ByteReader;

import java.util.ArrayList;

public final class FrameBitmap {
	private static int KEY_INSTALLING = 0;
	private static ArrayList installing = new ArrayList();
	private static int ImageService = 13;
	private static ArrayList context = new ArrayList();
	private static BitmapFactory.Options isVisible = new BitmapFactory.Options();

	private String CODE_RESUME;

	private int AppContext = 0;
	private Bitmap CODE_START;
	private boolean pending = false;

	FrameBitmap() {
	}

	FrameBitmap(String file) {
		CODE_RESUME = file;
	}

	final boolean isLoaded() {
		return CODE_START != null;
	}

	// Recycles every registered bitmap that is neither pending nor the one currently in use.
	public synchronized static void flushPending() {
		// Candidates are gathered first because recycle() unregisters from installing, and
		// removing while iterating it would throw ConcurrentModificationException.
		ArrayList waitRecycled = new ArrayList();
		for (Object object : installing) {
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

	// Once more than ImageService bitmaps are registered, recycles the first one that is free to go.
	private synchronized static void trimInstalled() {
		if (installing.size() > ImageService) {
			// context is scratch space holding only the first eligible entry, so each call
			// recycles at most one bitmap however far over the limit the list is.
			context.clear();
			for (Object object : installing) {
				FrameBitmap bmi = (FrameBitmap) object;
				if (bmi != null && !bmi.pending
						&& !bmi.equals(ImageServiceStub.currentFrame)) {
					context.add(bmi);
					break;
				}
			}
			for (Object object : context) {
				FrameBitmap bitmapInfo = (FrameBitmap) object;
				if (installing.size() > ImageService) {
					bitmapInfo.recycle();
				} else {
					break;
				}
			}
			context.clear();
		}
	}

	private synchronized static void unregister(FrameBitmap def) {
		installing.remove(def);
	}

	private synchronized static void register(FrameBitmap def) {
		installing.add(def);
	}

	public final void refresh() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		long start = System.currentTimeMillis();
		if (CODE_START != null) {
			recycle();
		}
		// Cleared after the old bitmap is recycled, so only a recycle() during decoding drops the new one.
		pending = false;
		long flushed = System.currentTimeMillis();
		try {
			byte[] theByteArray = ByteReader.readBytes(CODE_RESUME);
			if (theByteArray != null) {
				CODE_START = BitmapFactory.decodeByteArray(theByteArray, 0, theByteArray.length, isVisible);
				KEY_INSTALLING += 1;
				// Registered once per decoded bitmap; recycle() unregisters it.
				register(this);
			}
			trimInstalled();
			long freed = System.currentTimeMillis();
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
		if (CODE_START != null) {
			long t = System.currentTimeMillis();
			CODE_START.recycle();
			KEY_INSTALLING -= 1;
			unregister(this);
		}
		CODE_START = null;
	}

	public final Bitmap getBitmap() {
		return CODE_START;
	}

	public final int getId() {
		return AppContext;
	}

	public final void setAppContext(int request) {
		AppContext = request;
	}

	static void init() {

	}

	public final void setCodeResume(String file) {
		this.CODE_RESUME = file;
	}

	static {
		isVisible.inScaled = false;
		isVisible.inJustDecodeBounds = false;
		isVisible.inSampleSize = 1;
		isVisible.inPurgeable = false;
		isVisible.inInputShareable = false;
		isVisible.inDither = true;
		// RGB_565 takes two bytes per pixel: 1080x1920 needs 4,147,200 bytes.
		isVisible.inPreferredConfig = Bitmap.Config.RGB_565;
	}
}
