/*
 * Provider whose get returns the static Registry.instance field on each call.
 */
package com.syravel.wallpaper;

final class ImageService implements com.google.ads.util.Provider {

	@Override
	public final Object get() {
		return Registry.instance;
	}

}
