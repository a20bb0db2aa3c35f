package com.syravel.lite_rchotairballoon.wallpaper;
import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.service.IImageService;
import com.syravel.wallpaper.ByteReader;
import com.syravel.wallpaper.CropRegion;
import com.syravel.wallpaper.ScreenSize;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class FrameSequenceWallpaper {
    /**
     * These codes are static but not final, so any code can reassign them. Their values are 100 to
     * 103 in steps of one.
     */
    public static int CODE_START = 100;
    public static int CODE_STOP = 101;
    public static int CODE_RESUME = 102;
    public static int CODE_PAUSE = 103;

    /**
     * Static fields hold one value shared by every instance in the process.
     */
    private static Object lock = new Object();
    private static boolean isRunning = false;
    private static int instanceCount = 0;
    private static PowerManager.WakeLock wakeLock;
    // One install at a time.
    private static final Semaphore frameSemaphore = new Semaphore(1);

    Process process;
    BalloonServiceConnection balloonService;
    public WallpaperRenderer renderer;

    private String frameDir;
    String ffmpegPath;
    private String videoPath;
    private String wallpaperName;
    private String scalePath;

    private Thread finishThread;
    private Thread outputThread;
    private Thread updateThread;
    private Thread readerThread;

    private HashMap firstSeen = new HashMap();
    private HashSet processedPaths = new HashSet();
    // Filled from the pool threads, so the set is synchronized.
    Set generatedPaths = Collections.synchronizedSet(new HashSet());

    private int frameIndex;
    private int frameDelay = 12000;
    private int landscapeIndex;
    /**
     * This copies CODE_START's value when each instance is built. A later reassignment of
     * CODE_START does not change it.
     */
    private int activeMode = CODE_START;
    private int compressQuality = -1;
    private int landscapeQuality = -1;
    private int fps = 30;

    private long lastUpdateTime;

    private float installProgress = 0f;
    // The video's length in milliseconds, from ffmpeg's Duration line
    int duration = 0;

    float frameRate = 25f;


    boolean isVisible = false;
    boolean isReady = false;
    boolean isPaused = false;

    private static int threadCount = 4;
    static int runningTasks = 0;

    boolean portraitOnly = false;
    private boolean shouldRedraw = true;
    /**
     * Pads frame numbers to six digits, e.g. 42 becomes "000042".
     */
    private DecimalFormat frameNumberFormat = new DecimalFormat("000000");
    private ExecutorService executor = Executors.newFixedThreadPool(FrameSequenceWallpaper.threadCount);
    Context appContext;
    private IImageService thumbnailWriter;
    ProcessRunner video;
    private WallpaperSettings config;
    // Guards the count of written frames; a lock of its own, since encodeVideo holds lock meanwhile.
    private final Object cacheLock = new Object();

    public FrameSequenceWallpaper(Context context) {
        // The wake lock is created once and shared by all instances
        if (wakeLock == null) {
            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the
            // screen may turn off; it is built from the application context, not the passed one.
            wakeLock = ((PowerManager) App.getInstance()
                    .getApplicationContext().getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
        }
        appContext = context;
    }

    // Clears the selection whenever the frame counter lands on a multiple of the frame rate
    private void resetQualitiesIfAligned() {
        // With fps 30, frame 60 gives 0 and clears both qualities.
        if ((float) frameIndex % fps == 0.0F) {
            compressQuality = -1;
            landscapeQuality = -1;
        }
        if ((float) frameIndex % fps == 0.0F) {
            compressQuality = -1;
            landscapeQuality = -1;
        }
    }

    public static boolean isWallpaperRunning() {
        return isRunning;
    }

    private void finishInstall() {
        isPaused = true;
        com.syravel.lite_rchotairballoon.ImageServiceStub.createEmptyFile(new File(videoPath)
                .getName());
        new File(videoPath)
                .delete();
        isRunning = false;
        activeMode = CODE_STOP;
        clearFrames();
        // The video's duration stays in the wallpaper's config: the renderer times the loop by it,
        // and a re-crop blends as many frames as the install did
        config.setDuration(duration);
        com.syravel.lite_rchotairballoon.ImageServiceStub.applyConfig(wallpaperName, config);
        App.getInstance()
                .setActive(false);
    }

    private void clearFrames() {
        firstSeen.clear();
        processedPaths.clear();
        generatedPaths.clear();
    }

    // A failed read or scan ends the install, and the wallpaper is told so.
    void handleError() {
        setRunning(false);
        activeMode = CODE_STOP;
        // Ends ffmpeg too, so the threads draining its output finish and the install returns
        if (process != null) process.destroy();
        App.getInstance().setActive(false);
    }

    // Deletes the files in a folder, so that the folder itself can then be deleted.
    static void emptyDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

	private static String getFrameName(File file) {
		String name = file.getName();
		// The last dot is used, so "a.tar.gz" gives "a.tar" and ".nomedia" gives an empty string.
		int dot = name.lastIndexOf(".");
		if (dot < 0) {
			return name;
		}
		return name.substring(0, dot);
	}

	private void releaseResources() {
		// The running flag is cleared before any thread is interrupted.
		setRunning(false);

		if (process != null) {
			process.destroy();
		}

		if (outputThread != null) {
			outputThread.interrupt();
		}

		if (readerThread != null) {
			readerThread.interrupt();
		}

		if (outputThread != null) {
			outputThread.interrupt();
		}

		executor.shutdownNow();

		try {
			executor.awaitTermination(600000L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void reset() {
	}

	// Buffer size derived from the device's memory class, capped at 204800 bytes.
	private static int getFrameLimit() {
		int size = (int) (App.getInstance()
				.getActivityManager()
				.getMemoryClass() * 1024
				* 127.73389F);
		return  (size > 204800) ? 204800 : size;
	}

	// Parses "hh:mm:ss.cc" into milliseconds; the last field is in hundredths of a second.
	static long parseDuration(String formatDuration) {
		long duration = 0;
		String trimmed = formatDuration.trim();
		// Fields are read at fixed positions, so the trimmed input needs at least 11 characters,
		// and the separators are not checked. For example, "01:02:03.45" gives 3,600,000 + 120,000
		// + 3,000 + 450 = 3,723,450 ms.
		String hourStr = trimmed.substring(0, 2);
		String minuteStr = trimmed.substring(3, 5);
		String secondStr = trimmed.substring(6, 8);
		String millisecondStr = trimmed.substring(9, 11);

		NumberFormat formatter = NumberFormat.getInstance(Locale.CHINA);
		try {
			long hour = (long) formatter.parseObject(hourStr);
			long minute = (long) formatter.parseObject(minuteStr);
			long second = (long) formatter.parseObject(secondStr);
			long millisecond = (long) formatter.parseObject(millisecondStr);
			duration = hour * 60 * 60 * 1000 + minute * 60 * 1000
					+ second * 1000 + millisecond * 10;
		} catch (ParseException e) {
			// Any parse failure returns 0, even when earlier fields parsed.
			e.printStackTrace();
		}

		return duration;
	}

	public static void setRunning(boolean running) {
		isRunning = running;
	}

   /*
    * Extracts cropped JPEG frames from the source video with ffmpeg into
    * the frame directory and waits for the worker threads to end.
    */

   final void encodeVideo()
   {
      // Taken before any state changes; the finally block at the end releases it.
      frameSemaphore.acquireUninterruptibly();
      try
      {

      isRunning = true;

      IImageService imageService = App.getInstance().getImageService();

      try
      {
         // A RemoteException is only logged; the local preference below is set either way.
         imageService.setAlertGc( true );
      }
      catch ( RemoteException e )
      {
         e.printStackTrace();
      }
      App.getInstance().getPreferences().setInstalling( true );
      thumbnailWriter = App.getInstance().getImageService();

      instanceCount++;
      isVisible = true;
      isRunning = true;
      activeMode = CODE_START;
      RefreshLimiter.reset();

      synchronized ( lock )
      {
         if ( CODE_PAUSE == activeMode )
         {
            return;
         }

         App.getInstance().setWallpaperName( wallpaperName );
         App.getInstance().setActive( true );

         clearFrames();

         File dir = new File( videoPath );
         DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
         ScreenSize size = new ScreenSize( metrics.widthPixels, metrics.heightPixels );

         File dirHandle = new File( frameDir );
         emptyDir( dirHandle );


         // delete() removes the directory only when it is empty; mkdirs() makes sure it exists
         // before ffmpeg writes into it.
         dirHandle.delete();
         dirHandle.mkdirs();
         video = new ProcessRunner();
         video.setFfmpegPath( ffmpegPath );
         video.setVideoPath( videoPath );
         video.probe();


         // crop to frame aspect ratio
         ScreenSize screen = App.getInstance().getScreenSize();
         // The float cast avoids integer division: 1920 / 1080 gives 1.78 instead of 1.
         float aspect = (float)screen.getHeight() / screen.getWidth();
         CropRegion frameCrop = ByteReader.cropRegion( 0.5f, video.getWidth(), video.getHeight(), aspect );
         // Builds ffmpeg's crop filter as width:height:x:y, for example crop=1080:1920:0:120.
         String crop = "crop=" + frameCrop.width + ":" + frameCrop.height + ":" + frameCrop.x + ":" + frameCrop.y;

         String[] ffmpegCommand =
         {
            ffmpegPath, "-sameq", "-i", videoPath,
            "-vf", crop,
            "%06d.jpg", "-an", "-vcodec", "mjpg"
         };
         try
         {
            // ffmpeg runs with the frame directory as its working directory, so the relative
            // pattern %06d.jpg writes 000001.jpg, 000002.jpg and so on there.
            process = Runtime.getRuntime().exec( ffmpegCommand, null /*envp*/, dirHandle );
            outputThread = new OutputDrainThread( this );
            outputThread.start();
            readerThread = new ViewInitializer( this );
            readerThread.start();

         }
         catch ( IOException e )
         {
            e.printStackTrace();
            handleError();
         }

         updateThread = new AdManager( this );
         updateThread.start();

         // wait for threads to end
         if ( null != outputThread )
         {
            // An interrupted join is only logged; the remaining joins and finish() still run.
            try
            {
               outputThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != readerThread )
         {
            try
            {
               readerThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != updateThread )
         {
            try
            {
               updateThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }
         if ( null != finishThread )
         {
            try
            {
               finishThread.join();
            }
            catch ( InterruptedException e )
            {
               e.printStackTrace();
            }
         }

         releaseResources();

      }

      }
      finally
      {
      // Pairs with the increment above; only the last running encode clears the rendering flag and
      // shuts the image service down.
      if ( --instanceCount == 0 )
      {
         App.getInstance().getPreferences().setInstalling( false );
         IImageService connector = App.getInstance().getImageService();
         try
         {
            connector.shutdown();
         }
         catch ( RemoteException e )
         {
            e.printStackTrace();
         }

      }
      frameSemaphore.release();
      }
   }

    public final void setFrameDir(String path) {
        frameDir = path;
    }

    final void rescanAfterDelay() {
        if (isRunning) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scanFrames();
        }
    }

    public final void setScalePath(String path) {
        scalePath = path;
    }

    public final void setFfmpegPath(String path) {
        ffmpegPath = path;
    }

    final void scanFrames() {
        int i = 0;
        App.reset();
        File[] files = new File(frameDir)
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
                if (!firstSeen.containsKey(absolutePath)) {
                    firstSeen.put(absolutePath,
                            System.currentTimeMillis());
                }
                // The entry holds the time this scan first saw the path, not the file's
                // modification time.
                long longValue = (Long) firstSeen.get(absolutePath);
                // Only handle files that have stayed unchanged long enough
                if (System.currentTimeMillis() - longValue
                        > frameDelay) {
                    if (file.length() == 0L) {
                        // A zero-length file is deleted and this whole pass ends here, so later
                        // files and the ready check wait for the next scan.
                        file.delete();
                        return;
                    }
                    if (!portraitOnly) {
                        String s = file.getAbsolutePath() + "Landscape";
                        // Keying by path plus orientation makes each orientation go to the
                        // executor at most once per file across scans.
                        if (!processedPaths.contains(s)) {
                            processedPaths.add(s);
                            LandscapeTask landscapeTask = new LandscapeTask(this,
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
                    == CODE_RESUME
                    && files.length > 0
                    && !outputThread.isAlive()) {
                generatedPaths.size();
                // No output still missing: one per file, or two when both orientations are made
                if ((!portraitOnly
                        ? (files.length << 1)
                        - generatedPaths.size()
                        < 1 ? 1 : 0
                        : files.length
                        - generatedPaths.size()
                        < 1 ? 1 : i) != 0) {
                    // Example: 3 files with both orientations expect 6; a completed size of 6
                    // gives 6 - 6 = 0, below 1, so frames count as ready.
                    isReady = true;
                    // While the install runs, completion runs on a new AdWrapper thread;
                    // otherwise blendLoop runs on this thread.
                    if (isRunning) {
                        finishThread = new AdWrapper(this);
                        finishThread.start();
                    } else {
                        blendLoop();
                    }
                }
            }
        }
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    void cancel()
    {
        activeMode = CODE_PAUSE;
        releaseResources();
        // wait for the decoding thread to finish before clearing shared state
        if (outputThread != null) {
            try {
                // This blocks the caller until decoding ends; an interrupt is only logged, and
                // teardown still proceeds.
                outputThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        App.getInstance().setActive(false);
        clearFrames();
    }

    public final int getActiveMode()
    {
        return activeMode;
    }

    /**
     * 寫入縮略圖到緩存
     */
    final void writePortraitFrame(File sourceFile, String frameName, File background,
                              int alpha, boolean withBackground) throws RemoteException {
        resetQualitiesIfAligned();

        String backgroundPath = null;
        if (background != null) {
            backgroundPath = background.getAbsolutePath();
        }
        resetQualitiesIfAligned();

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
        String cacheFilePath = scalePath + "/" + width + "x" + height + "/" + frameName;
        ByteReader.prepareFile(new File(cacheFilePath));

        // 獲取縮放比例
        // The wallpaper's settings (crop centre, bitmap filter), read once per install
        if (config == null) config = com.syravel.lite_rchotairballoon.ImageServiceStub.loadConfig(wallpaperName);
        float scaleFactor = config.getRatio();
        int sizeLimit = getFrameLimit();
        IImageService writer = App.getInstance().getImageService();

        // Read once: a task on another thread may reset the field before the final write
        int compressQuality = this.compressQuality;
        // 首次寫入時逐步降低質量，直到文件大小不超過上限
        // （質量最低為 10）
        if (compressQuality == -1) {
            int threshold = 100;
            long fileSize;

            do {
                threshold -= 10;
                File tempFile = new File(cacheFilePath);

                writer.processImage(sourceFile.getAbsolutePath(), backgroundPath, alpha, withBackground,
                        tempFile.getAbsolutePath(),
                        targetWidth, targetHeight, scaleFactor, threshold,
                        config.getFilter());

                fileSize = tempFile.length();
                // Each trial file is only measured and then deleted, so only the final write below
                // stays in the cache.
                tempFile.delete();
            } while (fileSize > sizeLimit && threshold > 10);

            compressQuality = threshold;
            this.compressQuality = threshold;
        }

        // 刪除舊緩存文件
        File cacheFile = new File(cacheFilePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        System.currentTimeMillis();

        // 執行壓縮並保存
        writer.processImage(sourceFile.getAbsolutePath(), backgroundPath, alpha, withBackground,
                cacheFile.getAbsolutePath(),
                targetWidth, targetHeight, scaleFactor, compressQuality,
                config.getFilter());

        frameIndex++;

        // 統計當前尺寸目錄中的文件數
        ScreenSize screenSize2 = App.getInstance().getScreenSize();
        int currentWidth = screenSize2.getWidth();
        int currentHeight = screenSize2.getHeight();

        int fileCount = 0;
        synchronized (cacheLock) {
            // The screen size is read again here, so the count covers the directory for the
            // current size.
            File dir = new File(scalePath + "/" + currentWidth + "x" + currentHeight);
            if (dir.exists() && dir.list() != null) {
                fileCount = dir.list().length;
            }
        }

        // The expected frame count, e.g. 30 fps over 5000 ms gives 150; progress is capped at 1.
        int minCount = (int) (frameRate * (duration / 1000.0F));
        float progressRatio = (float) fileCount / minCount;
        installProgress = progressRatio > 1.0F ? 1.0F : progressRatio;

        activeMode = CODE_RESUME;

        // 更新進度
        if (RefreshLimiter.canRefresh()) {
            RefreshLimiter.markRefreshed();
            App.getInstance().setInstallProgress(installProgress);
        }
    }

    public final void setWallpaperName(String s) {
        wallpaperName = s;
    }

    final void blendLoop() {
        File[] files = new File(frameDir).listFiles();
        // An unreadable frame folder ends the install as a failed read does
        if (files == null) {
            handleError();
            return;
        }
        int frameCount = files.length;

        // Sorting is required so the highest indices hold the end of the sequence.
        Arrays.sort(files, new FileNameComparator());

        // Number of frames at the end of the sequence that get blended into its first frames
        float previewDuration = com.syravel.lite_rchotairballoon.ImageServiceStub.scaleFactor(duration) * frameRate / 1000f;
        for (var previewFrame = 0; previewFrame < previewDuration &&
                isRunning; previewFrame++) {
            // The cast truncates a fractional frame count, so the last frames pair with the first
            // ones: 100 frames at 15 frames of fade map source 85 onto frame 0 and source 99 onto
            // frame 14.
            File source = files[(int) (frameCount - previewDuration + previewFrame)];
            File dest = files[previewFrame];
            // The frame name must parse as an integer, since this call sits outside the try.
            int timestamp = Integer.parseInt(getFrameName(source));
            String s = frameNumberFormat.format(timestamp);

            // The weight falls linearly, so frame 5 of 15 gives 0.667 and alpha 170, while frame 0
            // gets the full 255.
            float percentage = 1f - (previewFrame / previewDuration);

            int alpha = (int) (255 * percentage);

            try {
                writePortraitFrame(source, s, dest, alpha, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!portraitOnly) {
                alpha = (int) (255 * percentage);

                try {
                    writeLandscapeFrame(source, s, dest, alpha, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ScreenSize screen = App.getInstance().getScreenSize();

        // Remove the cached scaled copies of the frames that were just rewritten
        for (var previewFrame = 0; previewFrame < previewDuration;
             previewFrame++) {
            String largePreview = scalePath + "/" + screen.getWidth()
                    + "x"
                    + screen.getHeight()
                    + "/"
                    + getFrameName(files[previewFrame]);
            File largePreviewFile = new File(largePreview);

            if (largePreviewFile.exists()) {
                largePreviewFile.delete();
            }

            String smallPreview = scalePath + "/" + screen.getHeight()
                    + "x"
                    + screen.getWidth()
                +"/"
                    + getFrameName(files[previewFrame]);

            File smallPreviewFile = new File(smallPreview);

            if (smallPreviewFile.exists()) {
                smallPreviewFile.delete();
            }
        }

        if (isRunning)
            finishInstall();
    }

    /**
     * Re-renders the portrait frames at the wallpaper's crop, as the install made them: each
     * origin frame through the portrait task (writePortraitFrame), then the loop blend. The landscape
     * frames do not depend on the crop and stay.
     */
    public final void rescaleFrames(WallpaperSettings config) {
        frameSemaphore.acquireUninterruptibly();
        try {
            File[] files = new File(frameDir).listFiles();
            if (files == null) {
                return;
            }
            this.config = config;
            duration = config.getDuration();
            // The frames ffmpeg cut over the video's duration give its frame rate
            frameRate = files.length / (duration / 1000f);
            portraitOnly = true;
            setRunning(true);
            for (File file : files) {
                // the install's own portrait task, run here in turn
                new PortraitTask(this, file, file.getAbsolutePath() + "Portrait").run();
            }
            blendLoop();
        } finally {
            frameSemaphore.release();
        }
    }

    public final float getInstallProgress() {
        return installProgress;
    }

    public final void setThumbnailWriter(IImageService thumbnailWriter) {
        this.thumbnailWriter = thumbnailWriter;
    }

    final void writeLandscapeFrame(File sourceFile, String filename, File background, int alpha, boolean withBackground) throws RemoteException {
        String backgroundPath = null;
        if (background != null) {
            backgroundPath =
                background.getAbsolutePath();
        }
        resetQualitiesIfAligned();
        int index = filename.indexOf(".");
        // Everything from the first dot on is cut, so "a.b.png" becomes "a". A name starting with
        // a dot is kept whole.
        filename = index > 0 ? filename.substring(0, index) : filename;
        
        ScreenSize screen = App.getInstance().getScreenSize();
        int appWidth = screen.getWidth();
        int appHeight = screen.getHeight();
        // Height comes before width, giving a folder like "1920x1080" for each display size.
        String targetThumb = scalePath + "/" + appHeight + "x" + appWidth + "/" + filename;
        File tFile = new File(targetThumb);
        ByteReader.prepareFile(tFile);
        
        int maxSize = getFrameLimit();
        IImageService service = App.getInstance()
            .getImageService();
        // The wallpaper's settings (crop centre, bitmap filter), read once per install
        if (config == null) config = com.syravel.lite_rchotairballoon.ImageServiceStub.loadConfig(wallpaperName);
        
        // Read once: a task on another thread may reset the field before the final render
        int landscapeQuality = this.landscapeQuality;
        // A landscapeQuality of -1 means no quality has been found yet. The search runs once, and later
        // calls reuse the cached quality.
        if (landscapeQuality
            == -1) {
            // Lower the quality in steps until the rendered thumbnail fits the size limit
            // or the quality is down to 5
            int q = 95;
            long targetSize = 0l;
            while (true) {
                // The quality drops before each render, so the first try is 85, then 75, 65, and
                // so on.
                q = q - 10;
                File targetFile = new File(targetThumb);
                service.processImage(sourceFile.getAbsolutePath
                    (), backgroundPath, alpha, withBackground, targetFile.getAbsolutePath(), appHeight, appWidth,
                    0.5f, q, config.getFilter());
                targetSize = targetFile.length();
                // Probe renders are only measured and then deleted. The final render below writes
                // the kept file.
                targetFile.delete();
                if (targetSize > maxSize && q > 10) {
                } else {
                    break;
                }
            }
            landscapeQuality = q;
            this.landscapeQuality = q;
        }
        
        if (tFile.exists()) {
            tFile.delete();
        }
        
        System.currentTimeMillis();
        service.processImage(sourceFile.getAbsolutePath
            (), backgroundPath, alpha, withBackground, tFile.getAbsolutePath(), appHeight, appWidth, 0.5f, landscapeQuality,
            config.getFilter());
        
        landscapeIndex = landscapeIndex + 1;
        activeMode = CODE_RESUME;
        
        if (RefreshLimiter.canRefresh()) {
            RefreshLimiter.markRefreshed();
            App.getInstance().setInstallProgress(this.installProgress);
            
        }
    }
    
    final boolean hasBothFrames(File
        tFile) {
        String path0 = tFile.getAbsolutePath() + "Portrait";
        String path1 = tFile.getAbsolutePath() + "Landscape";
        // True only when both the Portrait and Landscape paths were generated.
        return generatedPaths.contains(path0)
            && generatedPaths.contains(path1);
    }
}
