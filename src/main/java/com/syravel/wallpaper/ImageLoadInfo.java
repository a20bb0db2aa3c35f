package com.syravel.wallpaper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * One load request: the uri, the view it goes to, its options and the listener told of the result.
 */
final class ImageLoadInfo {
    DisplayImageOptions options;
    String path;
    ImageView view;
    ImageLoadingListener listener;
}
