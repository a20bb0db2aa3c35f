/*
 * Binder interface of the image service: processImage takes source, wallpaper and output paths
 * plus size, alpha, offset, quality and filter settings; each call may throw RemoteException.
 */
package com.syravel.lite_rchotairballoon.service;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IImageService
  extends IInterface
{
  public abstract void processImage(String imageFile, String wallpaperFile, int alpha, boolean withBackground, String outFile, int width, int height, float offset, int quality, boolean filter)
    throws RemoteException;
  
  public abstract void setAlertGc(boolean alertGc)
    throws RemoteException;
  
  public abstract void shutdown()
    throws RemoteException;
}
