package com.google.ads;

import android.webkit.WebView;

import com.syravel.wallpaper.Gmsg;

import java.util.HashMap;

/**
 * Stand-in for the legacy Google ads SDK's gmsg handler interface.
 */
public interface GmsgHandler {
	void handle(Gmsg gmsg, HashMap parameters, WebView sender);
}
