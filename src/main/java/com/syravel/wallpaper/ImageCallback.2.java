package com.syravel.wallpaper;

/**
 * Adds a no-argument completion hook on top of BaseCallback.
 */
public interface ImageCallback extends BaseCallback {
	public void onLoaded();
}
