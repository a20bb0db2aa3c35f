package com.syravel.wallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback{
    /**
     * Takes a bitmap and the view it belongs to, and returns a bitmap.
     */
    public Bitmap CODE_START(Bitmap imageBitmap, ImageView imageView);
}
