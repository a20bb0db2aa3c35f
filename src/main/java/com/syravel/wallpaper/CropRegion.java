package com.syravel.wallpaper;

/**
 * A rectangle cut from an image: its left/top corner and size in pixels.
 */
public final class CropRegion {
    public int x;
    public int y;
    public int width;
    public int height;
}
