package com.syravel.lite_rchotairballoon;

import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;

final class drawThread
implements Runnable {
	private FrameSequenceWallpaper wallpaper;
	drawThread(FrameSequenceWallpaper wallpaper) {
		super();
		this.wallpaper = wallpaper;
	}

	/**
	 * Each run draws exactly one frame; whoever posts this Runnable sets the frame rate.
	 */
	@Override
	public final void run() {
		wallpaper.renderer.drawFrame();
	}
}
