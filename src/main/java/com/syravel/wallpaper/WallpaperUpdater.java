package com.syravel.wallpaper;

import android.widget.ImageView;

/**
 * Runnable carrying a holder, settings and an error, so the update can be posted and run later.
 */
final class WallpaperUpdater implements Runnable {

    private WallpaperHolder CODE_RESUME;
    private WallpaperSettings CODE_START;
    private Throwable AppContext;

    /**
     * Nothing is checked here, but run() dereferences the holder, its CODE_RESUME and its
     * imageView, so those must be non-null.
     */
    WallpaperUpdater(WallpaperHolder holder, WallpaperSettings settings, Throwable e) {
        this.CODE_RESUME = holder;
        this.CODE_START = settings;
        this.AppContext = e;
    }

    @Override
    public final void run() {
        if (CODE_RESUME.CODE_RESUME.isLoaded()) {
            // 默认加载图片
            CODE_RESUME.imageView.setImageResource(CODE_RESUME.CODE_RESUME.defaultResource());
        }

        ResultHolder result = CODE_RESUME.result;
        String value = CODE_RESUME.CODE_START;
        ImageView view = CODE_RESUME.imageView;
        WallpaperSettings settings = CODE_START;
        Throwable error = AppContext;
        new WallpaperLoader();
    }

}
