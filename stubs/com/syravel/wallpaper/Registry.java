package com.syravel.wallpaper;

/**
 * Stand-in for the legacy Google ads SDK's registry: the one shared instance its provider hands out.
 */
final class Registry {
	static Object instance;
}
