package com.syravel.lite_rchotairballoon.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extends IInterface, so calls may cross processes; every method may throw RemoteException if the
 * remote side fails.
 */
public abstract interface IImageService
  extends IInterface
{
  public abstract void processImage(String paramString1, String paramString2, int paramInt1, boolean paramBoolean1, String paramString3, int paramInt2, int paramInt3, float paramFloat, int paramInt4, boolean paramBoolean2)
    throws RemoteException;
  
  public abstract void setAlertGc(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void shutdown()
    throws RemoteException;
}
