package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.File;

public final class WallpaperManager implements DownloadListener {
	public static int CODE_START = 100;
	private static int isVisible = 101;
	private static int CODE_END = 102;
	/**
	 * Static, so shared by all instances.
	 */
	private static boolean running = false;// 动态壁纸是否正在运行

	/**
	 * 当前动态壁纸
	 */
	private com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper service;
	private String PositiveButtonListener;
	private FileDownloader imageService;

	private float AppContext = 0;
	private float CODE_RESUME = 0;
	private int installing = isVisible;
	private int context = 0;

	public WallpaperManager() {
		com.syravel.lite_rchotairballoon.ImageServiceStub.initStorageRoot();
	}

	public static boolean isRunning() {
		return running;
	}

	public static void setRunning(boolean running) {
		WallpaperManager.running = running;
	}

	public final void refresh() {
		start();
	}

	/**
	 * 获取正在安装状态，包括开始，结束，正在做什么
	 */
	public final int getInstalling() {
		return installing;
	}

	/**
	 * 更新进度
	 */
	public final void updateProgress() {
		// The float cast forces float division, so 3 of 4 gives 0.75 rather than 0.
		AppContext = (float) imageService.getCompletedBytes() / imageService.getFileLength();
		// Progress is pushed only when it has grown by more than 0.01 since the last push, so
		// 0.105 after 0.10 is skipped. This limits refreshes to about one hundred.
		if (AppContext - CODE_RESUME > 0.01f) {
			service.update();
			App.getInstance().setOffsetAndPage(AppContext, context);
			CODE_RESUME = AppContext;
		}
	}

	public final void stop() {
		running = false;
		installing = CODE_END;
		service.stop();
	}

	public final float getProgress() {
		return this.AppContext;
	}

	/**
	 * 读取当前数量并刷新壁纸
	 */
	public final void setProgress() {
		context = imageService.getThreadCount();
		service.update();
	}

	public final int getContext() {
		return this.context;
	}

	public final void start() {
		running = false;
		installing = isVisible;
		imageService.cancel();
		service.reset();
		App.getInstance().setSoundEnabled(false);
	}

	/**
	 * This creates imageService, so it must run before start, refresh, updateProgress or
	 * setProgress. setService must be called first.
	 */
	public final void startInstall() {
		App.getInstance().setSoundEnabled(true);
		running = true;
		installing = CODE_START;
		service.init();
		File templeFile = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoRoot() + "/" + service.getName() + ".temp");
		File localFile = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoRoot() + "/" + service.getName());
		imageService = new FileDownloader(this, PositiveButtonListener, localFile.getAbsolutePath());
		imageService.setStatusText(service.getSource());
		imageService.startTask();
	}

	public final void setService(com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper f) {
		service = f;
	}

	public final void setPath(String s) {
		PositiveButtonListener = s;
	}

	public final void onProgress() {
		updateProgress();
	}

	public final void onCompleted() {
		stop();
	}

	public final void onFailed() {
		refresh();
	}
}
