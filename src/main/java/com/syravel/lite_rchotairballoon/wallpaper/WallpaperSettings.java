/*
 * Keeps five wallpaper settings with defaults and converts them to and from JSON text.
 * saveSettings builds a JSON object from the fields and passes its string to WallpaperStorage.save
 * under path. loadSettings reads the string back from the same path and hands it to parseSettings,
 * which overwrites the fields. path starts null, so setPath comes before either call.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.wallpaper.WallpaperStorage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperSettings
{
  /**
   * The key fields name the JSON entries that both saveSettings and parseSettings use, so renaming
   * one makes text saved earlier lose that setting or, for ratio and duration, fail to parse.
   */
  private String durationKey;
  private String path;
  private String speedKey;
  private String filterKey;
  private boolean transit;
  private String ratioKey = "horizontal_center_portrait";
  private String transitKey = "transit";
  private boolean filter;
  private int duration;
  private float speed;
  private float ratio;

  public WallpaperSettings()
  {
    this.durationKey = "duration";
    this.filterKey = "fileter";
    this.speedKey = "speed";
    // These are the values seen when no settings have been loaded, or when a loaded text lacks an
    // optional key: ratio 0.5, duration 30000, filter off, transit on, speed 1.
    this.ratio = 0.5F;
    this.duration = 30000;
    this.filter = false;
    this.transit = true;
    this.speed = 1.0F;
  }

  public final int getDuration() {
    return this.duration;
  }

  public final float getRatio() {
    return this.ratio;
  }

  public final boolean getFilter() {
    return this.filter;
  }

  public final float getSpeed() {
    return this.speed;
  }

  public final synchronized void saveSettings() throws IOException, JSONException
  {
    JSONObject localJSONObject = new JSONObject();
    // Keys must match those read in parseSettings. Field and key names differ: ratio is
    // stored under horizontal_center_portrait and filter under fileter.
    localJSONObject.put(this.ratioKey, this.ratio);
    localJSONObject.put(this.durationKey, this.duration);
    localJSONObject.put(this.filterKey, this.filter);
    localJSONObject.put(this.transitKey, this.transit);
    localJSONObject.put(this.speedKey, this.speed);
    WallpaperStorage.save(this.path, localJSONObject.toString());
  }

  public final void setSpeed(float paramFloat) {
    this.speed = paramFloat;
  }

  public final synchronized void parseSettings(String paramString)
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject(paramString);
    // The first two keys are required: a missing or non-numeric value throws JSONException. If the
    // duration key fails, ratio has already been overwritten.
    this.ratio = (float)localJSONObject.getDouble(this.ratioKey);
    this.duration = localJSONObject.getInt(this.durationKey);
    // An absent optional key keeps the current value rather than resetting it to the constructor
    // default, so a value from an earlier parse survives.
    if (localJSONObject.has(this.filterKey))
      this.filter = localJSONObject.getBoolean(this.filterKey);
    if (localJSONObject.has(this.transitKey))
      this.transit = localJSONObject.getBoolean(this.transitKey);
    if (localJSONObject.has(this.speedKey))
      this.speed = (float)localJSONObject.getDouble(this.speedKey);
  }

  public final void setTransit(boolean paramBoolean) {
    this.transit = paramBoolean;
  }

  public final boolean getTransit() {
    return this.transit;
  }

  public final synchronized void loadSettings() throws IOException, JSONException
  {
    // Holding the lock through both read and parse keeps a concurrent saveSettings from running
    // between them.
    String str = WallpaperStorage.read(this.path);
    parseSettings(str);
  }

  public final void setRatio(float paramFloat) {
    this.ratio = paramFloat;
  }

  public final void setDuration(int paramInt) {
    this.duration = paramInt;
  }

  public final void setPath(String paramString) {
    this.path = paramString;
  }

  public final void setFilter(boolean paramBoolean) {
    this.filter = paramBoolean;
  }
}
