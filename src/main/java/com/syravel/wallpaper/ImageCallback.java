/*
 * Callback that returns a processed bitmap for an image view, plus onLoaded.
 */
package com.syravel.wallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback extends BaseCallback {
    public Bitmap process(Bitmap imageBitmap, ImageView imageView);

	public void onLoaded();
}
