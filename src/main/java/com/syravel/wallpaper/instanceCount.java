package com.syravel.wallpaper;

import java.util.HashMap;
import java.util.Map;

public class instanceCount implements com.google.ads.CODE_START {
	private Map CODE_START;

	public instanceCount() {
		this.init();
	}

	public final Map getMap() {
		return this.CODE_START;
	}

	/**
	 * Discards existing entries by swapping in a new empty map; returns this.
	 */
	public instanceCount init() {
		this.CODE_START = new HashMap();
		return this;
	}
	
    public static boolean isEnabled() {
    	return false;
    }
}
