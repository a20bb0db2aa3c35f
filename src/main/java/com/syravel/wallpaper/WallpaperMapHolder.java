/*
 * Extends MapHolder: init runs the parent's init and returns this object, and getName returns
 * null.
 */
package com.syravel.wallpaper;

public class WallpaperMapHolder extends MapHolder {

    public static String getName() {
        return null;
    }

    @Override
    public final MapHolder init() {
        super.init();
        return this;
    }
}
