package com.syravel.lite_rchotairballoon.wallpaper;

/**
 * The wallpaper a com.syravel.wallpaper.WallpaperManager downloads, told of each step.
 */
public interface LiveWallpaper {
	void init();

	String getName();

	long getSource();

	void update();

	void stop();

	void reset();
}
