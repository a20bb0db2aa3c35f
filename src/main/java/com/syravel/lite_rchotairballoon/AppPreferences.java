/*
 * Holds a wallpaper name, an installing flag and four screen dimensions in memory, and copies them
 * to and from the shared preferences file "AppConfig". A caller sets the context first, changes
 * fields through the setters, then calls save to write every field in one commit. loadPreferences
 * reads them all back and replaces every in-memory value. Getters and setters touch only the
 * fields, never the file, so values set but not saved are lost on the next load.
 */
package com.syravel.lite_rchotairballoon;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
	
	// Constants for items in preferences file
	private static String KEY_WALLPAPER_NAME = "wallpaper_name";
	/**
	 * This key stores landscapeWidth, and KEY_SCREEN_LANDSCAPE_HEIGHT stores landscapeHeight.
	 */
	private static String KEY_SCREEN_LANDSCAPE_WIDTH = "screen_landscape_width";
	private static String KEY_SCREEN_LANDSCAPE_HEIGHT = "screen_landscape_height";
	private static String KEY_SCREEN_PORTRAIT_WIDTH = "screen_portrait_width";
	private static String KEY_SCREEN_PORTRAIT_HEIGHT = "screen_portrait_height";
	private static String KEY_INSTALLING = "installing";
	
	// Object variables 
	private boolean installing = false;
	/**
	 * The empty default matches the fallback in loadPreferences, so an empty name means none was
	 * stored.
	 */
	private String wallpaperName = "";
    /**
     * These start at 0, the same fallback loadPreferences uses for a missing key, so 0 reads as
     * not yet stored.
     */
    private int landscapeHeight, portraitWidth, portraitHeight;
    private int landscapeWidth;

    // Saved context object
	private Context context;
	
	// Get saved preferences object
    private synchronized SharedPreferences getPreferences() {
        // setContext must be called first; with a null context this throws NullPointerException.
        // The wallpaper process reads what the main process saved, so each load checks the file.
        return context.getSharedPreferences("AppConfig", 
        		Context.MODE_MULTI_PROCESS);
    }
    
	public final int getLandscapeWidth() {
		return landscapeWidth;
	}

	public final boolean isInstalling() {
		return installing;
	}

	public final String getWallpaperName() {
		return wallpaperName;
	}

	public final int getLandscapeHeight() {
		return landscapeHeight;
	}

	public final int getPortraitWidth() {
		return portraitWidth;
	}

	/**
	 * Synchronized like save, so a load and a save on the same object never interleave.
	 */
	public final synchronized void loadPreferences() {
		SharedPreferences prefs = getPreferences();
		wallpaperName = prefs.getString(KEY_WALLPAPER_NAME, "");
		landscapeWidth = prefs.getInt(KEY_SCREEN_LANDSCAPE_WIDTH, 0);
		landscapeHeight = prefs.getInt(KEY_SCREEN_LANDSCAPE_HEIGHT, 0);
		portraitWidth = prefs.getInt(KEY_SCREEN_PORTRAIT_WIDTH, 0);
		portraitHeight = prefs.getInt(KEY_SCREEN_PORTRAIT_HEIGHT, 0);
		installing = prefs.getBoolean(KEY_INSTALLING, false);
	}

	public final void setPortraitHeight(int i) {
		portraitHeight = i;
	}

	public final int getPortraitHeight() {
		return portraitHeight;
	}

	public final void setPortraitWidth(int i) {
		portraitWidth = i;
	}

	public final synchronized void save() {
		SharedPreferences.Editor e = getPreferences().edit();
		e.putString(KEY_WALLPAPER_NAME, wallpaperName);
		e.putInt(KEY_SCREEN_LANDSCAPE_WIDTH, landscapeWidth);
		e.putInt(KEY_SCREEN_LANDSCAPE_HEIGHT, landscapeHeight);
		e.putInt(KEY_SCREEN_PORTRAIT_WIDTH, portraitWidth);
		e.putInt(KEY_SCREEN_PORTRAIT_HEIGHT, portraitHeight);
		e.putBoolean(KEY_INSTALLING, installing);
		// commit writes to disk before returning, unlike apply, so a load that follows reads the
		// new values.
		e.commit();
	}

	/**
	 * Only stores the reference; the file is first opened by the next loadPreferences or save.
	 */
	public final void setContext(Context c) {
		context = c;
	}

	public final void setWallpaperName(String s) {
		wallpaperName = s;
	}

	public final void setInstalling(boolean b) {
		installing = b;
	}
	
}
