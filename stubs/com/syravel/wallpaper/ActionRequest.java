package com.syravel.wallpaper;

import java.util.HashMap;

/**
 * Stand-in for the legacy Google ads SDK's open request: an action and its gmsg parameters.
 */
public final class ActionRequest {
	public final String action;
	public final HashMap params;

	public ActionRequest(String action, HashMap params) {
		this.action = action;
		this.params = params;
	}
}
