package com.google.ads;

import com.google.ads.util.AdsLog;
import com.syravel.wallpaper.ActionRequest;
import com.syravel.wallpaper.Gmsg;

/**
 * Stand-in for the legacy Google ads SDK's ad opener; plain: it logs the action it is asked to open.
 */
public final class AppContext {

	public final void open(Gmsg gmsg, ActionRequest request) {
		AdsLog.i("open " + request.action + " " + request.params);
	}
}
