/*
 * Pairs a HolderKey with a HolderValue, both fixed once at construction.
 */
package com.syravel.wallpaper;

public final class ScreenSizeHolder {
    final HolderKey key;
    final HolderValue value;

    ScreenSizeHolder(HolderKey holderKey, HolderValue holderValue) {
        key = holderKey;
        value = holderValue;
    }
}
