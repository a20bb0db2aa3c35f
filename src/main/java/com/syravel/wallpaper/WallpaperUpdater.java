package com.syravel.wallpaper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Runnable carrying a holder, failType and an error, so the update can be posted and run later.
 */
final class WallpaperUpdater implements Runnable {

    private ImageLoadInfo info;
    private FailReason.FailType failType;
    private Throwable cause;

    /**
     * Nothing is checked here, but run() dereferences the holder, its options, its view and its
     * result, so those must be non-null.
     */
    WallpaperUpdater(ImageLoadInfo holder, FailReason.FailType type, Throwable e) {
        this.info = holder;
        this.failType = type;
        this.cause = e;
    }

    @Override
    public final void run() {
        if (info.options.shouldShowImageOnFail()) {
            // 默认加载图片
            info.view.setImageDrawable(info.options.getImageOnFail(info.view.getResources()));
        }

        ImageLoadingListener result = info.result;
        String path = info.path;
        ImageView view = info.view;
        FailReason.FailType type = failType;
        Throwable error = cause;
        result.onLoadingFailed(path, view, new FailReason(type, error));
    }

}
