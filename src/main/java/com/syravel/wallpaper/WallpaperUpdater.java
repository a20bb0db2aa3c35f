package com.syravel.wallpaper;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Runnable carrying a holder, failType and an error, so the update can be posted and run later.
 */
final class WallpaperUpdater implements Runnable {

    private ImageLoadInfo info;
    private FailReason.FailType failType;
    private Throwable cause;

    /**
     * Nothing is checked here, but run() dereferences the holder, its options, its view and its
     * listener, so those must be non-null.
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

        info.listener.onLoadingFailed(info.path, info.view, new FailReason(failType, cause));
    }

}
