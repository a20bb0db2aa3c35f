/*
 * Drives the download and install of one live wallpaper. startInstall builds a FileDownloader that
 * writes into the video root under the wallpaper's name, and the downloader reports back through
 * onProgress, onCompleted and onFailed. Progress and speed are pushed to the App and the wallpaper
 * is redrawn; completion stops it and failure cancels back to idle. The running flag is static, so
 * every instance shares it. setWallpaper and setUrl must be called before startInstall.
 */
package com.syravel.wallpaper;

import com.syravel.lite_rchotairballoon.App;

import java.io.File;

public final class WallpaperManager implements DownloadListener {
	/**
	 * installState goes to 100 on start, 102 on completion and back to 101 on cancel.
	 */
	public static int startedState = 100;
	private static int idleState = 101;
	private static int doneState = 102;
	private static boolean running = false;// 动态壁纸是否正在运行

	/**
	 * 当前动态壁纸
	 */
	private com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper wallpaper;
	private String url;
	private FileDownloader downloader;

	private float progress = 0;
	private float lastProgress = 0;
	private int installState = idleState;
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
		cancel();
	}

	/**
	 * 获取正在安装状态，包括开始，结束，正在做什么
	 */
	public final int getInstallState() {
		return installState;
	}

	/**
	 * 更新进度
	 */
	public final void updateProgress() {
		// The float cast keeps the division from truncating to zero.
		progress = (float) downloader.getCompletedBytes() / downloader.getFileLength();
		// Redraws only after progress grows by more than 1% since the last push, so 0.305 after
		// 0.30 is skipped.
		if (progress - lastProgress > 0.01f) {
			wallpaper.update();
			App.getInstance().setDownloadProgress(progress, speed);
			lastProgress = progress;
		}
	}

	public final void stop() {
		running = false;
		installState = doneState;
		wallpaper.stop();
	}

	public final float getProgress() {
		return this.progress;
	}

	/**
	 * 读取当前数量并刷新壁纸
	 */
	public final void updateSpeed() {
		speed = downloader.getSpeed();
		wallpaper.update();
	}

	public final int getSpeed() {
		return this.speed;
	}

	public final void cancel() {
		running = false;
		installState = idleState;
		downloader.cancel();
		// The wallpaper reset comes before the App is disabled.
		wallpaper.reset();
		App.getInstance().setEnabled(false);
	}

	/**
	 * This creates downloader, so it must run before cancel, refresh, updateProgress or
	 * updateSpeed. setWallpaper must be called first.
	 */
	public final void startInstall() {
		App.getInstance().setEnabled(true);
		running = true;
		installState = startedState;
		wallpaper.init();
		File localFile = new File(com.syravel.lite_rchotairballoon.ImageServiceStub.videoRoot() + "/" + wallpaper.getName());
		downloader = new FileDownloader(this, url, localFile.getAbsolutePath());
		downloader.setStartTime(wallpaper.getSource());
		downloader.startTask();
	}

	public final void setWallpaper(com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper liveWallpaper) {
		wallpaper = liveWallpaper;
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
