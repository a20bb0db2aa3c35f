package com.syravel.lite_rchotairballoon.wallpaper;
import android.os.RemoteException;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.DisplayConfig;
import com.syravel.lite_rchotairballoon.service.ThumbnailService;

import java.io.File;

public final class FrameSequenceWallpaper {
    
    final void generateThumbnail(File frameDir, String filename, File coverDir, int coverHeight, boolean isLotus) throws RemoteException {
        String coverDirPath = null;
        if (coverDir != null) {
            coverDirPath =
                coverDir.getAbsolutePath();
        }
        prepare();
        int index = filename.indexOf(".");
        // Everything from the first dot on is cut, so "a.b.png" becomes "a". A name starting with
        // a dot is kept whole.
        filename = index > 0 ? filename.substring(0, index) : filename;
        
        DisplayConfig oo = App.getInstance().getDisplayConfig();
        int appWidth = oo.getWidth();
        int appHeight = oo.getHeight();
        // Height comes before width, giving a folder like "1920x1080" for each display size.
        String targetThumb = thumbnailRootPath + "/" + appHeight + "x" + appWidth + "/" + filename;
        File tFile = new File(targetThumb);
        WallpaperFiles.prepare(targetThumb);
        
        int maxSize = maxThumbnailSize();
        ThumbnailService service = App.getInstance()
            .getThumbnailService();
        
        // A lastIndex of -1 means no quality has been found yet. The search runs once, and later
        // calls reuse the cached quality.
        if (lastIndex
            == -1) {
            // Lower the quality in steps until the rendered thumbnail fits the size limit
            int q = 95;
            long targetSize = 0l;
            while (true) {
                // The quality drops before each render, so the first try is 85, then 75, 65, and
                // so on.
                q = q - 10;
                File targetFile = new File(targetThumb);
                service.renderThumbnail(frameDir.getAbsolutePath
                    (), coverDirPath, coverHeight, isLotus, targetFile.getAbsolutePath(), appHeight, appWidth,
                    0.5f, q, ThumbnailOptions.getFormat());
                targetSize = targetFile.length();
                // Probe renders are only measured and then deleted. The final render below writes
                // the kept file.
                targetFile.delete();
                if (targetSize > maxSize) {
                } else {
                    break;
                }
            }
            lastIndex = q;
        }
        
        if (tFile.exists()) {
            tFile.delete();
        }
        
        System.currentTimeMillis();
        service.renderThumbnail(frameDir.getAbsolutePath
            (), coverDirPath, coverHeight, isLotus, tFile.getAbsolutePath(), appHeight, appWidth, 0.5f, lastIndex,
            ThumbnailOptions.getFormat());
        
        screenWidth = screenWidth + 1;
        activeMode = CODE_RESUME;
        
        if (PlaybackState.isChanged()) {
            PlaybackState.clearChanged();
            float speed = frameSpeed;
            App.getInstance().updateSpeed(speed);
            
        }
    }
    
    final boolean hasThumbnails(File
        tFile) {
        String path0 = tFile.getAbsolutePath() + "Portrait";
        String path1 = tFile.getAbsolutePath() + "Landscape";
        // True only when both the Portrait and Landscape paths were generated.
        return generatedPaths.contains(path0)
            && generatedPaths.contains(path1);
    }
}
