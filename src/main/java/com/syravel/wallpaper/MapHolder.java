/*
 * Wraps a HashMap that init creates at construction.
 */
package com.syravel.wallpaper;

import java.util.HashMap;
import java.util.Map;

public class MapHolder implements com.google.ads.Marker {
	private Map map;

	public MapHolder() {
		this.init();
	}

	public final Map getMap() {
		return this.map;
	}

	/**
	 * Each call swaps in a new empty map, while older getMap results keep the old one.
	 */
	public MapHolder init() {
		this.map = new HashMap();
		return this;
	}
	
    public static boolean isEnabled() {
    	return false;
    }
}
