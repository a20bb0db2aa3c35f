package com.syravel.lite_rchotairballoon.wallpaper.gl;

import android.view.SurfaceHolder;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.wallpaper.ImageServiceStub;
import com.syravel.wallpaper.AdViewCallback;
import com.syravel.wallpaper.WallpaperConfig;
import com.syravel.wallpaper.WallpaperMessage;

/**
 * Joins the engine's surface callbacks to the canvas renderer, which draws on the holder itself
 * (no EGL surface). A COMMAND event restarts it on the wallpaper it names.
 */
final class GlRenderer {
	private static volatile SurfaceHolder holder;
	private static ImageServiceStub renderer;
	private static int width, height;
	private static boolean visible;

	private static final AdViewCallback commands = new AdViewCallback() {
		@Override
		public void onEvent(WallpaperConfig event) {
			if (event.type == WallpaperMessage.COMMAND) {
				restart(event.value);
			}
		}
	};

	// Not synchronized: App holds its own lock while it hands an event to restart.
	static void createSurface(SurfaceHolder surfaceHolder) {
		App.getInstance().addCallback(commands);
		holder = surfaceHolder;
	}

	// Each size starts a new renderer on the current wallpaper.
	static synchronized void setSize(int w, int h) {
		width = w;
		height = h;
		restart(App.getInstance().getPreferences().getWallpaperName());
	}

	static synchronized void restart(String name) {
		release();
		if (holder == null || width == 0) {
			return;
		}
		renderer = new ImageServiceStub(holder, App.getInstance());
		renderer.setWallpaperName(name);
		renderer.start(width, height);
		renderer.setVisible(visible);
	}

	static synchronized void onResume() {
		visible = true;
		if (renderer != null) {
			renderer.setVisible(true);
		}
	}

	static synchronized void onPause() {
		visible = false;
		if (renderer != null) {
			renderer.setVisible(false);
		}
	}

	static synchronized void destroySurface() {
		release();
		holder = null;
	}

	static synchronized void release() {
		if (renderer != null) {
			renderer.destroy();
			renderer = null;
		}
	}
}
