/*
 * Wallpaper service whose every engine is a GLWallpaperEngine bound to this service.
 */
package com.syravel.lite_rchotairballoon.wallpaper.gl;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLWallpaperEngine(this);
	}
}
