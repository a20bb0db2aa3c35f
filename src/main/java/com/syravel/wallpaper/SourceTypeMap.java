/*
 * Maps each Scheme constant's ordinal to a fixed case number from 1 to 7, filled once by the
 * static block so switches can index the table by ordinal.
 */
package com.syravel.wallpaper;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

// Ordinal lookup table used by switches over Scheme.
final class SourceTypeMap {
	/**
	 * Sized from Scheme.values() so every ordinal is a valid index; slots left unset stay 0.
	 */
	static final int[] $SwitchMap$com$youtu$wallpaper$Scheme = new int[Scheme.values().length];
	
	static {
		// Each entry has its own catch, so a missing constant leaves only its slot at 0.
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.HTTP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.HTTPS.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.FILE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.CONTENT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.ASSETS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.DRAWABLE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$youtu$wallpaper$Scheme[Scheme.UNKNOWN.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
