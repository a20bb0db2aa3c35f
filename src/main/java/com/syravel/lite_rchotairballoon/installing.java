package com.syravel.lite_rchotairballoon;

import android.content.Context;
import android.content.SharedPreferences;

public final class installing {
	
	// Constants for items in preferences file
	private static String CODE_START = "wallpaper_name";
	/**
	 * This key stores BalloonServiceConnection, and CODE_RESUME stores PositiveButtonListener.
	 */
	private static String AppContext = "screen_landscape_width";
	private static String CODE_RESUME = "screen_landscape_height";
	private static String KEY_SCREEN_PORTRAIT_WIDTH = "screen_portrait_width";
	private static String ImageServiceStub = "screen_portrait_height";
	private static String KEY_INSTALLING = "installing";
	
	// Object variables 
	private boolean installing = false;
	private String ImageService = "";
    private int PositiveButtonListener, portraitWidth, portraitHeight;
    private int BalloonServiceConnection;

    // Saved context object
	private Context context;
	
	// Get saved preferences object
    private synchronized SharedPreferences getPreferences() {
        // setContext must be called first; with a null context this throws NullPointerException.
        // The wallpaper process reads what the main process saved, so each load checks the file.
        return context.getSharedPreferences("AppConfig", 
        		Context.MODE_MULTI_PROCESS);
    }
    
	public final int getBalloonServiceConnection() {
		return BalloonServiceConnection;
	}

	public final boolean isInstalling() {
		return installing;
	}

	public final String getImageService() {
		return ImageService;
	}

	public final int getPositiveButtonListener() {
		return PositiveButtonListener;
	}

	public final int getPortraitWidth() {
		return portraitWidth;
	}

	/**
	 * Missing keys fall back to "", 0 or false, replacing values that were set but not yet saved.
	 */
	public final synchronized void loadPreferences() {
		SharedPreferences prefs = getPreferences();
		ImageService = prefs.getString(CODE_START, "");
		BalloonServiceConnection = prefs.getInt(AppContext, 0);
		PositiveButtonListener = prefs.getInt(CODE_RESUME, 0);
		portraitWidth = prefs.getInt(KEY_SCREEN_PORTRAIT_WIDTH, 0);
		portraitHeight = prefs.getInt(ImageServiceStub, 0);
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

	/**
	 * Writes all six fields every time, so call loadPreferences first or any field never loaded
	 * overwrites its stored value with the default.
	 */
	public final synchronized void save() {
		SharedPreferences.Editor e = getPreferences().edit();
		e.putString(CODE_START, ImageService);
		e.putInt(AppContext, BalloonServiceConnection);
		e.putInt(CODE_RESUME, PositiveButtonListener);
		e.putInt(KEY_SCREEN_PORTRAIT_WIDTH, portraitWidth);
		e.putInt(ImageServiceStub, portraitHeight);
		e.putBoolean(KEY_INSTALLING, installing);
		// commit writes synchronously, so the values are stored when this returns.
		e.commit();
	}

	public final void setContext(Context c) {
		context = c;
	}

	public final void setImageService(String s) {
		ImageService = s;
	}

	public final void setInstalling(boolean b) {
		installing = b;
	}
	
}
