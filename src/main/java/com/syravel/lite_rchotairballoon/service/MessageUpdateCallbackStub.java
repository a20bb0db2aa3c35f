/*
 * Receives a message through the ad-view callback, stores it in MainActivity.lastMessage, has the
 * owning service show a notification, then saves that service's version through AdManager.
 */
package com.syravel.lite_rchotairballoon.service;

import android.util.Log;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.MainActivity;
import com.syravel.wallpaper.AdManager;
import com.syravel.wallpaper.AdViewCallbackStub;

final class MessageUpdateCallbackStub
  extends AdViewCallbackStub
{
  private MessageUpdateService service;
  
  MessageUpdateCallbackStub(MessageUpdateService service)
  {
    this.service = service;
  }
  
  @Override
  public final void onMessageReceived(String message)
  {
    Log.d(this.service.TAG, "EEEEEEEEEEEEEE333 aaa " + this.service.currentVersion + " " + this.service.version + " " + this.service.updateAvailable);
    // Stored before the notification so that lastMessage already holds this message when
    // showNotification runs.
    MainActivity.lastMessage = message;
    Log.d(this.service.TAG, "EEEEEEEEEEEEEE333 bbb " + this.service.currentVersion + " " + this.service.version + " " + this.service.updateAvailable);
    this.service.showNotification();
    try
    {
      AdManager.saveMessageVersion(App.getInstance(), this.service.version);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
