/*
 * Runnable that draws one frame by calling drawFrame on the renderer of the wallpaper passed to
 * its constructor.
 */
package com.syravel.lite_rchotairballoon;

import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;

final class FrameDrawTask
implements Runnable {
	private FrameSequenceWallpaper wallpaper;
	FrameDrawTask(FrameSequenceWallpaper wallpaper) {
		super();
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		wallpaper.renderer.drawFrame();
	}
}
