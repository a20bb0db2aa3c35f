package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.File;

public final class FrameSequenceWallpaper {

    public final void setWallpaperName(String name) {
        wallpaperName = name;
    }

    final void rescanAfterDelay() {
        if (autoRescan) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            rescan();
        }
    }

    public final void setOrientSuffix(String suffix) {
        orientSuffix = suffix;
    }

    final void scanFrames() {
        int i = 0;
        App.getInstance()
                .updateState();
        File[] files = new File(sourceDirPath)
                .listFiles();
        if (files != null) {
            for (File file : files) {
                long lastModified = file.lastModified();
                if (lastModified
                        > lastUpdateTime) {
                    lastUpdateTime = lastModified;
                }
                String absolutePath = file.getAbsolutePath();
                // Remember when each file was first seen
                if (!balloonCache.containsKey(absolutePath)) {
                    balloonCache.put(absolutePath,
                            System.currentTimeMillis());
                }
                // The entry holds the time this scan first saw the path, not the file's
                // modification time.
                long longValue = (Long) balloonCache.get(absolutePath);
                // Only handle files that have stayed unchanged long enough
                if (System.currentTimeMillis() - longValue
                        > settleDelay) {
                    if (file.length() == 0L) {
                        // A zero-length file is deleted and this whole pass ends here, so later
                        // files and the ready check wait for the next scan.
                        file.delete();
                        return;
                    }
                    if (!orientationFixed) {
                        String s = file.getAbsolutePath() + "Landscape";
                        // Keying by path plus orientation makes each orientation go to the
                        // executor at most once per file across scans.
                        if (!processedPaths.contains(s)) {
                            processedPaths.add(s);
                            renderThread landscapeTask = new renderThread(this,
                                    file, s);
                            executor.execute(landscapeTask);
                        }
                    }
                    String s = file.getAbsolutePath() + "Portrait";
                    if (!processedPaths.contains(s)) {
                        processedPaths.add(s);
                        PortraitTask portraitTask = new PortraitTask(this,
                                file, s);
                        executor.execute(portraitTask);
                    }
                }
            }
            if (activeMode
                    == STATE_NORMAL
                    && files.length > 0
                    && !loaderThread.isAlive()) {
                pendingTasks.size();
                // Fewer than two outputs still missing: one per file, or two when both orientations are made
                if ((!orientationFixed
                        ? (files.length << 1)
                        - pendingTasks.size()
                        < 2 ? 1 : 0
                        : files.length
                        - pendingTasks.size()
                        < 2 ? 1 : i) != 0) {
                    // Example: 3 files with both orientations expect 6; a pending size of 5 gives
                    // 6 - 5 = 1, below 2, so frames count as ready.
                    ready = true;
                    // While the loader is active, completion runs on a new AdWrapper thread;
                    // otherwise onFramesReady runs on this thread.
                    if (loader.isActive()) {
                        applyThread = new AdWrapper(this);
                        applyThread.start();
                    } else {
                        onFramesReady();
                    }
                }
            }
        }
    }
}
