package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.wallpaper.WallpaperStorage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperSettings
{
  private String CODE_RESUME;
  private String CODE_START;
  private String KEY_INSTALLING;
  private String KEY_SCREEN_PORTRAIT_WIDTH;
  private boolean BalloonServiceConnection;
  private String AppContext = "horizontal_center_portrait";
  private String ImageServiceStub = "transit";
  private boolean context;
  private int ImageService;
  private float PositiveButtonListener;
  private float installing;

  /**
   * Defaults are 0.5, 30000 ms-style duration, false, true and 1.0.
   */
  public WallpaperSettings()
  {
    this.CODE_RESUME = "duration";
    this.KEY_SCREEN_PORTRAIT_WIDTH = "fileter";
    this.KEY_INSTALLING = "speed";
    this.installing = 0.5F;
    this.ImageService = 30000;
    this.context = false;
    this.BalloonServiceConnection = true;
    this.PositiveButtonListener = 1.0F;
  }

  public final int getImageService() {
    return this.ImageService;
  }

  public final float getRatio() {
    return this.installing;
  }

  public final boolean getContext() {
    return this.context;
  }

  public final float getPositiveButtonListener() {
    return this.PositiveButtonListener;
  }

  public final synchronized void saveSettings() throws IOException, JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    // Keys must match those read in parseSettings. Field and key names differ: installing is
    // stored under horizontal_center_portrait and PositiveButtonListener under speed.
    localJSONObject.put(this.AppContext, this.installing);
    localJSONObject.put(this.CODE_RESUME, this.ImageService);
    localJSONObject.put(this.KEY_SCREEN_PORTRAIT_WIDTH, this.context);
    localJSONObject.put(this.ImageServiceStub, this.BalloonServiceConnection);
    localJSONObject.put(this.KEY_INSTALLING, this.PositiveButtonListener);
    WallpaperStorage.save(this.CODE_START, localJSONObject.toString());
  }

  public final void setPositiveButtonListener(float paramFloat) {
    this.PositiveButtonListener = paramFloat;
  }

  public final synchronized void parseSettings(String paramString)
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject(paramString);
    // The first two keys are required: a missing or non-numeric value throws JSONException. If the
    // duration key fails, installing has already been overwritten.
    this.installing = (float)localJSONObject.getDouble(this.AppContext);
    this.ImageService = localJSONObject.getInt(this.CODE_RESUME);
    // The remaining three keys are optional. When one is absent, the field keeps its current
    // value, such as a constructor default.
    if (localJSONObject.has(this.KEY_SCREEN_PORTRAIT_WIDTH))
      this.context = localJSONObject.getBoolean(this.KEY_SCREEN_PORTRAIT_WIDTH);
    if (localJSONObject.has(this.ImageServiceStub))
      this.BalloonServiceConnection = localJSONObject.getBoolean(this.ImageServiceStub);
    if (localJSONObject.has(this.KEY_INSTALLING))
      this.PositiveButtonListener = (float)localJSONObject.getDouble(this.KEY_INSTALLING);
  }

  public final void setBalloonServiceConnection(boolean paramBoolean) {
    this.BalloonServiceConnection = paramBoolean;
  }

  public final boolean getBalloonServiceConnection() {
    return this.BalloonServiceConnection;
  }

  public final synchronized void loadSettings() throws IOException, JSONException
  {
    String str = WallpaperStorage.read(this.CODE_START);
    parseSettings(str);
  }

  public final void setRatio(float paramFloat) {
    this.installing = paramFloat;
  }

  public final void setImageService(int paramInt) {
    this.ImageService = paramInt;
  }

  /**
   * This is the storage key for saveSettings and loadSettings. Nothing else assigns it, so set it
   * before either call.
   */
  public final void setPath(String paramString) {
    this.CODE_START = paramString;
  }

  public final void setContext(boolean paramBoolean) {
    this.context = paramBoolean;
  }
}
