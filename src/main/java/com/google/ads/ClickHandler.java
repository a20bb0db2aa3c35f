/*
 * Handles a click message by reading its "u" parameter and pinging that URL on a new thread,
 * passing the application context rather than the WebView's own context.
 */
package com.google.ads;

import android.webkit.WebView;

import com.google.ads.util.AdsLog;

import java.util.HashMap;

public class ClickHandler implements GmsgHandler {
  @Override
  public void handle(com.syravel.wallpaper.Gmsg urlGmsg, HashMap parameters, WebView sender) {
    String urlBody = (String) parameters.get("u");
    // A missing "u" logs a warning and returns without starting a thread.
    if (urlBody == null) {
      AdsLog.w("Could not get URL from click gmsg.");
      return;
    }
    // Request the click URL on a background thread
    (new Thread(new UrlPingTask(urlBody, sender.getContext()
        .getApplicationContext()))).start();
  }

}
