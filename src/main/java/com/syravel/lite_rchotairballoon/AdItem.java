/*
 * Holds one ad's image, title and url strings, filled in within the package.
 */
package com.syravel.lite_rchotairballoon;

public final class AdItem {
	String image;
	String title;
	String url;

	public final String getImage() {
		return image;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}
}
