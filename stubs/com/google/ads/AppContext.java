package com.google.ads;

import com.google.ads.util.KEY_SCREEN_PORTRAIT_WIDTH;
import com.syravel.wallpaper.ActionRequest;
import com.syravel.wallpaper.Gmsg;

/**
 * Stand-in for the legacy Google ads SDK's ad opener; plain: it logs the action it is asked to open.
 */
public final class AppContext {

	public final void open(Gmsg gmsg, ActionRequest request) {
		KEY_SCREEN_PORTRAIT_WIDTH.i("open " + request.action + " " + request.params);
	}
}
