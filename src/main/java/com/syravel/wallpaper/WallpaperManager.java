package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.File;

public final class WallpaperManager implements DownloadListener {
	public static int startedState = 100;
	private static int idleState = 101;
	private static int doneState = 102;
	/**
	 * Static, so shared by all instances.
	 */
	private static boolean running = false;// 动态壁纸是否正在运行

	/**
	 * 当前动态壁纸
	 */
	private com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper service;
	private String url;
	private FileDownloader downloader;

	private float progress = 0;
	private float lastProgress = 0;
	private int installing = idleState;
	private int speed = 0;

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
		progress = (float) downloader.getCompletedBytes() / downloader.getFileLength();
		// Progress is pushed only when it has grown by more than 0.01 since the last push, so
		// 0.105 after 0.10 is skipped. This limits refreshes to about one hundred.
		if (progress - lastProgress > 0.01f) {
			service.update();
			App.getInstance().setDownloadProgress(progress, speed);
			lastProgress = progress;
		}
	}

	public final void stop() {
		running = false;
		installing = doneState;
		service.stop();
	}

	public final float getProgress() {
		return this.progress;
	}

	/**
	 * 读取当前数量并刷新壁纸
	 */
	public final void setProgress() {
		speed = downloader.getSpeed();
		service.update();
	}

	public final int getSpeed() {
		return this.speed;
	}

	public final void start() {
		running = false;
		installing = idleState;
		downloader.cancel();
		service.reset();
		App.getInstance().setEnabled(false);
	}

	/**
	 * This creates downloader, so it must run before start, refresh, updateProgress or
	 * setProgress. setService must be called first.
	 */
	public final void startInstall() {
		App.getInstance().setEnabled(true);
		running = true;
		installing = startedState;
		service.init();
		File localFile = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoRoot() + "/" + service.getName());
		downloader = new FileDownloader(this, url, localFile.getAbsolutePath());
		downloader.setStartTime(service.getSource());
		downloader.startTask();
	}

	public final void setService(com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper wallpaper) {
		service = wallpaper;
	}

	public final void setUrl(String s) {
		url = s;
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
