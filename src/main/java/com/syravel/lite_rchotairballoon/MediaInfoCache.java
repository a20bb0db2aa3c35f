package com.syravel.lite_rchotairballoon;

import android.content.Context;

import com.syravel.lite_rchotairballoon.wallpaper.MediaInfo;

/**
 * Keeps the last video information the installer read, for this process.
 */
public final class MediaInfoCache {
	private static MediaInfo info = new MediaInfo();

	public static MediaInfo get(Context context) {
		return info;
	}

	public static void put(Context context, MediaInfo mediaInfo) {
		info = mediaInfo;
	}
}
