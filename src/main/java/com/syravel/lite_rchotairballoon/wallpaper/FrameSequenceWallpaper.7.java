package com.syravel.lite_rchotairballoon.wallpaper;

import android.os.RemoteException;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ScreenSize;
import com.syravel.lite_rchotairballoon.wallpaper.ThumbnailWriter;

import java.io.File;

public final class FrameSequenceWallpaper {

    /**
     * 寫入縮略圖到緩存
     */
    final void writeThumbnail(File sourceFile, String suffix, File cacheDir,
                              int quality, boolean force) throws RemoteException {
        prepareDirs();

        String cacheDir2 = null;
        if (cacheDir != null) {
            cacheDir2 = cacheDir.getAbsolutePath();
        }
        prepareDirs();

        // 獲取屏幕尺寸
        ScreenSize screenSize = App.getInstance().getScreenSize();
        int width = screenSize.getWidth();
        int height = screenSize.getHeight();

        // 高度超過 2080 時按比例縮小
        int targetHeight;
        int targetWidth;
        if (height > 2080) {
            targetHeight = 2080;
            // Keeps the aspect ratio, e.g. 1440x3120 becomes 960x2080.
            targetWidth = (int) ((float) width / height * 2080.0F);
        } else {
            targetHeight = height;
            targetWidth = width;
        }

        // 構建緩存文件路徑
        String cacheFilePath = cacheRootPath + "/" + width + "x" + height + "/" + suffix;
        EngineCacheManager.ensureDir(cacheFilePath);

        // 獲取縮放比例
        float scaleFactor = ImageService.getScale();
        int sizeLimit = getSizeLimit();
        ThumbnailWriter writer = App.getInstance().getThumbnailWriter();

        // 首次寫入時逐步降低質量，直到文件大小不超過上限
        if (compressQuality == -1) {
            int threshold = 100;
            long fileSize;

            do {
                threshold -= 10;
                File tempFile = new File(cacheFilePath);

                writer.write(sourceFile.getAbsolutePath(), cacheDir2, quality, force,
                        tempFile.getAbsolutePath(),
                        targetWidth, targetHeight, scaleFactor, threshold,
                        ImageService.getQualityFactor());

                fileSize = tempFile.length();
                // Each trial file is only measured and then deleted, so only the final write below
                // stays in the cache.
                tempFile.delete();
            } while (fileSize > sizeLimit);

            compressQuality = threshold;
        }

        // 刪除舊緩存文件
        File cacheFile = new File(cacheFilePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        System.currentTimeMillis();

        // 執行壓縮並保存
        writer.write(sourceFile.getAbsolutePath(), cacheDir2, quality, force,
                cacheFile.getAbsolutePath(),
                targetWidth, targetHeight, scaleFactor, compressQuality,
                ImageService.getQualityFactor());

        frameIndex++;

        // 統計當前尺寸目錄中的文件數
        ScreenSize screenSize2 = App.getInstance().getScreenSize();
        int currentWidth = screenSize2.getWidth();
        int currentHeight = screenSize2.getHeight();

        int fileCount = 0;
        synchronized (cacheLock) {
            // The screen size is read again here, so the count covers the directory for the
            // current size.
            File dir = new File(cacheRootPath + "/" + currentWidth + "x" + currentHeight);
            if (dir.exists() && dir.list() != null) {
                fileCount = dir.list().length;
            }
        }

        // The expected frame count, e.g. 30 fps over 5000 ms gives 150; progress is capped at 1.
        int minCount = (int) (frameRate * (durationMillis / 1000.0F));
        float progressRatio = (float) fileCount / minCount;
        progress = progressRatio > 1.0F ? 1.0F : progressRatio;

        activeMode = pendingMode;

        // 更新進度
        if (RefreshLimiter.canRefresh()) {
            RefreshLimiter.markRefreshed();
            float currentProgress = progress;
            App.getInstance().updateProgress(progress);
        }
    }
}
