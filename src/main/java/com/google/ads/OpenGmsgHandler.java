/*
 * Reads the "a" parameter of an open message, maps it to an ActionRequest kind, and hands that
 * request with the original message and all of its parameters to an AppContext.
 */
package com.google.ads;

import android.webkit.WebView;

import com.google.ads.util.AdsLog;
import com.syravel.wallpaper.ActionRequest;
import com.syravel.wallpaper.Gmsg;

import java.util.HashMap;

public final class OpenGmsgHandler implements GmsgHandler {
  /**
   * Each handler gets its own AppContext, which the no-argument constructor creates through the
   * private one.
   */
  private AppContext appContext;

  public OpenGmsgHandler() {
    this(new AppContext());
  }

  private OpenGmsgHandler(AppContext appContext) {
    this.appContext = appContext;
  }

  @Override
  public final void handle(Gmsg urlGmsg, HashMap parameters,
      WebView sender) {
    String action = (String) parameters.get("a");
    // Without an action nothing is opened; the handler only logs an error.
    if (action == null) {
      AdsLog.e("Could not get the action parameter for open GMSG.");
      return;
    }

    // Any action other than "webapp" or "expand" is opened as an intent
    if (action.equals("webapp")) {
      this.appContext.open(urlGmsg, new ActionRequest("webapp", parameters));
    } else if (action.equals("expand")) {
      this.appContext.open(urlGmsg, new ActionRequest("expand", parameters));
    } else {
      this.appContext.open(urlGmsg, new ActionRequest("intent", parameters));
    }
  }
}
