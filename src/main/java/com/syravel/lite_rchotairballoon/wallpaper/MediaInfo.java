package com.syravel.lite_rchotairballoon.wallpaper;

import java.util.ArrayList;

/**
 * What the decoder reported about a video (path, width, height, name, duration), in the order
 * the values were added.
 */
public final class MediaInfo {
    private ArrayList<Object> values = new ArrayList<Object>();

    public final void add(String value) {
        values.add(value);
    }

    public final void add(int value) {
        values.add(value);
    }

    public final void append(int value) {
        values.add(value);
    }
}
