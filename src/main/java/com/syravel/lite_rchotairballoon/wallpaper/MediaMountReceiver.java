package com.syravel.lite_rchotairballoon.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the storage card come and go. A frame that cannot be read while it is away keeps a null
 * bitmap and is not shown; once the card is back, a list that found no frames is read again.
 */
final class MediaMountReceiver extends BroadcastReceiver {
    private WallpaperImageLoader loader;

    MediaMountReceiver(WallpaperImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())
                && loader.getFrames().size() == 0) {
            loader.loadFrames();
        }
    }
}
