package com.syravel.wallpaper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class ImageTask implements Runnable {
	private ImageLoadInfo info;
	
	/**
	 * loadInfo is stored without a null check, so run() throws NullPointerException when it is null.
	 */
	ImageTask(ImageLoadInfo loadInfo) {
		info = loadInfo;
	}
	
	@Override
	public final void run() {
		// Reads the request's state; the values are not used further.
		DisplayImageOptions options = info.options;
		String path = info.path;
		ImageView view = info.view;
	}
}
