/*
 * Loading the class creates a cached thread pool in a static block, and each instance creates a
 * HashSet and a HashMap.
 */
package com.syravel.lite_rchotairballoon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;

public final class ImageService
{
	static
	{
		Executors.newCachedThreadPool();
	}

	public ImageService()
	{
		new HashSet<>();
		new HashMap<>();
	}
}
