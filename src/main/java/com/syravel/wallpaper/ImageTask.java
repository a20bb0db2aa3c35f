package com.syravel.wallpaper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class ImageTask implements Runnable {
	private ImageLoadInfo listener;
	
	/**
	 * info is stored without a null check, so run() throws NullPointerException when it is null.
	 */
	ImageTask(ImageLoadInfo info) {
		listener = info;
	}
	
	@Override
	public final void run() {
		// Reads the request's state; the values are not used further.
		DisplayImageOptions options = listener.options;
		String path = listener.path;
		ImageView view = listener.view;
	}
}
