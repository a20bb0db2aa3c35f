/*
 * Builds an animated wallpaper's frame list from a folder named after the wallpaper and a screen
 * size, and watches storage mount changes while active. start records the size, fills frames with
 * one FrameBitmap per file in case-insensitive path order, then registers a MediaMountReceiver.
 * release recycles and clears those frames and unregisters the receiver. Both folder lookups build
 * their path from wallpaperName, so setWallpaperName comes before start.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.syravel.lite_rchotairballoon.ImageServiceStub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class WallpaperImageLoader
{
  /**
   * Frames per second; with 50 files at 25, frameDuration is 50 * 40 = 2000 ms for one full pass.
   */
  private float speed = 25.0F;
  private ArrayList frames = new ArrayList();
  private boolean registered = false;
  private IntentFilter mediaFilter = null;
  private BroadcastReceiver mediaReceiver;
  private boolean isReceiverActive = false;
  private int height;
  private int width;
  private int frameCount;
  private int frameDuration;
  private Context context;
  private String wallpaperName;
  
  public WallpaperImageLoader(Context context)
  {
    this.context = context;
  }
  
  public final synchronized ArrayList getFrames()
  {
    return frames;
  }
  
  final synchronized void loadFrames()
  {
    // Timing uses the display size, not the width and height given to start, so frameCount can
    // disagree with the frames loaded here.
    computeFrameTiming();
    int width = this.width;
    int height = this.height;
    
    int sampleSize = 1;
    
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inScaled = false;
    bitmapOptions.inJustDecodeBounds = false;
    bitmapOptions.inSampleSize = sampleSize;
    bitmapOptions.inPurgeable = true;
    bitmapOptions.inInputShareable = true;
    bitmapOptions.inDither = true;
    try
    {
      String directory = 
      
        ImageServiceStub.scaleFilePath(this.wallpaperName) + 
        "/" + width + "x" + height + "/";
      File[] files = new File(directory).listFiles();
      
      ArrayList list = new ArrayList();
      // A missing or unreadable folder gives null and leaves frames empty.
      if (files != null)
      {
        for (File file : files) {
          if (file.isFile()) {
            list.add(file.getAbsolutePath());
          }
        }
        // Sorting gives file-name playback order; ignoring case puts "B.png" between "a.png" and
        // "c.png".
        Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
        
        for (String path : (ArrayList<String>) list) {
          File file = new File(path);
          FrameBitmap item = new FrameBitmap();
          item.setPath(file.getAbsolutePath());
          frames.add(item);
          // The id is set after adding, so ids run from 1 upward and equal each frame's position
          // plus one.
          item.setId(frames.size());
        }
      }
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
  }
  
  static {
    new ArrayList();
  }
  
  final void computeFrameTiming()
  {
    DisplayMetrics metrics = context
      .getResources().getDisplayMetrics();
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    String directory = 
    
      ImageServiceStub.scaleFilePath(wallpaperName) + 
      "/" + width + "x" + height + "/";
    
    // This count includes subfolders, whereas loadFrames keeps only regular files.
    File[] files = new File(directory).listFiles();
    if (files != null)
    {
      // one frame per file; total duration in milliseconds at the given frame rate
      frameCount = files.length;
      frameDuration = ((int)(frameCount * 
        (1000.0F / speed)));
    }
  }
  
  public final synchronized void release()
  {
    registered = false;
    
    for (Object obj : frames) {
      FrameBitmap item = (FrameBitmap)obj;
      item.recycle();
    }
    
    // loadFrames appends without clearing, so frames are emptied before the next start.
    frames.clear();
    
    if (isReceiverActive)
    {
      isReceiverActive = false;
      context.unregisterReceiver(mediaReceiver);
    }
  }
  
  public final synchronized void start(int width, int height)
  {
    // Repeated starts while active do nothing, so the size and receiver stay fixed until release.
    if (!registered)
    {
      this.width = width;
      this.height = height;
      registered = true;
      
      loadFrames();
      
      isReceiverActive = true;
      mediaReceiver = new MediaMountReceiver(this);
      mediaFilter = new IntentFilter();
      mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
      mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
      mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
      // Mount broadcasts carry a file data URI, and a filter without this scheme would not match
      // them.
      mediaFilter.addDataScheme("file");
      
      context.registerReceiver(mediaReceiver, 
        mediaFilter);
    }
  }
  
  public final void setWallpaperName(String wallpaperName)
  {
    this.wallpaperName = wallpaperName;
  }
}
