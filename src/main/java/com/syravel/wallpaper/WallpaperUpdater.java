package com.syravel.wallpaper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Runnable carrying a holder, settings and an error, so the update can be posted and run later.
 */
final class WallpaperUpdater implements Runnable {

    private ImageLoadInfo CODE_RESUME;
    private FailReason.FailType CODE_START;
    private Throwable AppContext;

    /**
     * Nothing is checked here, but run() dereferences the holder, its options, its view and its
     * result, so those must be non-null.
     */
    WallpaperUpdater(ImageLoadInfo holder, FailReason.FailType settings, Throwable e) {
        this.CODE_RESUME = holder;
        this.CODE_START = settings;
        this.AppContext = e;
    }

    @Override
    public final void run() {
        if (CODE_RESUME.options.shouldShowImageOnFail()) {
            // 默认加载图片
            CODE_RESUME.view.setImageDrawable(CODE_RESUME.options.getImageOnFail(CODE_RESUME.view.getResources()));
        }

        ImageLoadingListener result = CODE_RESUME.result;
        String value = CODE_RESUME.path;
        ImageView view = CODE_RESUME.view;
        FailReason.FailType settings = CODE_START;
        Throwable error = AppContext;
        result.onLoadingFailed(value, view, new FailReason(settings, error));
    }

}
