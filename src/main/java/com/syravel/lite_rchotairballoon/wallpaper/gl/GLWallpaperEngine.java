/*
 * Forwards each wallpaper lifecycle callback to the static GlRenderer: surface creation, size
 * changes, visibility and surface destruction, and engine teardown releases the renderer.
 */
package com.syravel.lite_rchotairballoon.wallpaper.gl;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public final class GLWallpaperEngine extends WallpaperService.Engine {

	public GLWallpaperEngine(GLWallpaperService service) {
		// Engine is an inner class of WallpaperService, so it must be bound to an enclosing
		// service instance.
		service.super();
	}
	
	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		GlRenderer.release();
	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		GlRenderer.setSize(width, height);
		super.onSurfaceChanged(holder, format, width, height);
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		GlRenderer.createSurface(holder);
		super.onSurfaceCreated(holder);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		// Runs before the superclass call, while the holder's surface is still valid.
		GlRenderer.destroySurface();
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		if (visible) {
			GlRenderer.onResume();
		} else {
			GlRenderer.onPause();
		}
		super.onVisibilityChanged(visible);
	}


}
