/*
 * The constructor only creates two HashMaps, and the class keeps no fields.
 */
package com.syravel.lite_rchotairballoon;

import java.util.HashMap;

public final class ImageCache
{
	ImageCache()
	{
		new HashMap<>();
		new HashMap<>();
	}
}
