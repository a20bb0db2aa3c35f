package com.syravel.wallpaper;

/**
 * Pairs a HolderKey with its HolderValue; neither field changes after construction.
 */
public final class ScreenSizeHolder {
    final HolderKey CODE_START;
    final HolderValue AppContext;

    ScreenSizeHolder(HolderKey key, HolderValue value) {
        CODE_START = key;
        AppContext = value;
    }
}
