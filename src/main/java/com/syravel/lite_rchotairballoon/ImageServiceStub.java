/*
 * Builds the file paths and server addresses that the live wallpaper code uses to find videos,
 * extracted frames, scale files, settings and install flags under external storage. A static
 * initializer composes the server addresses, hands two of them to MainActivity's static fields,
 * and rebuilds the video and wallpaper folder names from the app name. initStorageRoot must run
 * before any path method, because each one prefixes the shared storageRoot and would otherwise
 * start with "null". Per-wallpaper paths nest under wallpaperFolder by wallpaper name, and
 * createWallpaper, loadConfig and applyConfig hand those paths to wallpaper and settings objects.
 */
package com.syravel.lite_rchotairballoon;

import android.content.Context;
import android.os.Environment;

import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperSettings;
import com.syravel.wallpaper.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ImageServiceStub {
	private static String storageRoot;
	
	private static String videoFolder = "youtu/video/";
	private static String wallpaperFolder = "youtu/live_wallpaper";
	private static String compressFolder = "origin_compress/";
	private static String configFile = "config.json";
	private static String scaleFile = "scale";
	private static String publicFolder = "/youtupublic";
	static String imageCacheFolder = "youtupublic/imagecache";
	private static String messageFile = "message.json";
	private static boolean externalStorageFound = false;  
	
	public static String premiumPackage;
	public static String websiteUrl;
	public static String updateUrl;
	public static String wallpaperUrl;
	
	/**
	 * The base can be overridden with the "wps.server" system property. The paths appended below
	 * have no leading slash, so the base needs a trailing one.
	 */
	private static String wpsServer = System.getProperty("wps.server", "http://wps01.vendor.example/");
	
	static {
		new HashSet<String>();
		String wps_clientservice = wpsServer+"clientservice";
		String wps_getfile = wpsServer+"clientgetfile";
		String wps_getwallpaper = wpsServer+"clientgetwallpaper";
		String wps_update = wpsServer+"androidclient/update.cfg";
		String wps_publicMessage = wpsServer+"androidclient/message.json";
		
		websiteUrl = "http://www.vendor.example";
		updateUrl = wps_update;
		wallpaperUrl = wps_getwallpaper;
		MainActivity.messageUrl = wps_publicMessage;
		MainActivity.adConfigUrl = wps_clientservice;

		String appname =  MainActivity.APP_NAME;
		// Rebuilds both folder names from MainActivity.APP_NAME when the class loads, so the
		// literal values above never reach a path.
		videoFolder = "youtu."+appname+"/video/";
		wallpaperFolder = "youtu."+appname+"/live_wallpaper/";
	}
	
	private static String configFilePath(String appName){
		return storageRoot + "/" + wallpaperFolder + "/" + appName + "/" + configFile;
	}
	
	private static String installedFlagPath(String appName){
		return storageRoot + "/" + wallpaperFolder + "/" + appName + "/installed";
	}


	/**
	 * When EXTERNAL_STORAGE is present and the static flag is still false, an ImageLoader event is
	 * dispatched. The scanned value does not decide the final root.
	 */
	public static void initStorageRoot(){
		boolean externalStorageFound = ImageServiceStub.externalStorageFound;
		Map<String, String> envMap = System.getenv();
	    Set<String> keySet = envMap.keySet();
	    Iterator<String> keyItert = keySet.iterator();
	    while(keyItert.hasNext()) {
	        String key = keyItert.next();
	        String val = envMap.get(key);
	        if(key.equals("EXTERNAL_STORAGE")){
	        	storageRoot = val;
	        	externalStorageFound = true;
	        }
	    }
	    if(externalStorageFound != ImageServiceStub.externalStorageFound)
	    	App.getInstance().dispatchEvent(new ImageLoader());
	    // Whatever the scan found, storageRoot ends up as the platform external storage directory
	    // with a trailing slash.
	    storageRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/";
	}

	
	public static boolean isInstalled(String appName) {
		return new File(installedFlagPath(appName)).exists();
	}


	public static String installDir(String appName) {
		return storageRoot + "/" + wallpaperFolder + "/" + appName; 
	}

	public static String updateApkPath() {
		return storageRoot + "/update/youtu.apk";
	}
	
	public static String compressDir(String appPath) {
		File file = new File(appPath);
		return storageRoot + "/" + wallpaperFolder + "/" + file.getName()
				+ "/" + compressFolder;
	}


	public static String videoRoot() {
		return storageRoot + "/" + videoFolder;
	}


	/**
	 * A null videoPath returns false without touching the file system. Otherwise this checks the
	 * file at videoDir(videoPath).
	 */
	public static boolean hasFile(String videoPath) {
		String path = null;
		if (videoPath != null) {
			path = videoDir(videoPath);
		}
		return path != null && new File(path).exists();
	}

	/**
	 * Any existing flag is deleted first, because createNewFile returns false for a file that
	 * already exists. Missing parent folders are created. Returns false if creation fails or
	 * throws IOException. isInstalled checks for this same flag.
	 */
	public static boolean createEmptyFile(String appPath) {
		boolean success = false;
		String flagPath = installedFlagPath(appPath);
		File flagFile = new File(flagPath);
		try {
			flagFile.delete();
			if (!flagFile.getParentFile().exists()) {
				flagFile.getParentFile().mkdirs();
			}
			success = flagFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}


	public static String appCacheFile() {
		return App.getInstance().getApplicationContext()
				.getCacheDir().getAbsolutePath()
				+ "/imagecache.0";
	}


	public static String scaleFilePath(String videoPath) {
		File videoFile = new File(videoPath);
		return storageRoot + "/" + wallpaperFolder + "/" + videoFile.getName()
				+ "/" + scaleFile;
	}


	public static String videoDir(String videoPath) {
		return storageRoot + "/" + videoFolder + "/" + videoPath;
	}


	/**
	 * Input below 5000 is scaled by 0.1 and truncated: 1200 gives 120, 4999 gives 499 (499.9
	 * truncated), -15 gives -1. Any input of 5000 or more gives 500.
	 */
	public static int scaleFactor(int scaleFactor) {
		int ret = 0;
		if(scaleFactor < 5000)
			ret = (int)(0.1f * scaleFactor);
		else
			ret = 500;
		return ret;
	}


	/**
	 * Only the last path segment of appPath is used as the wallpaper name. The video comes from
	 * videoDir(name), frames from the install folder's compress subfolder, and the scale file sits
	 * beside them, matching scaleFilePath for the same name.
	 */
	public static FrameSequenceWallpaper createWallpaper(String appPath, Context context) {
		String ffmpegPath = "/data/data/"+context.getPackageName()+"/lib/lib.so";
		FrameSequenceWallpaper wallpaper = new FrameSequenceWallpaper(context);
		wallpaper.setFfmpegPath(ffmpegPath);

		File appDir = new File(appPath);
		String appName = appDir.getName();
		String videoPath = ImageServiceStub.videoDir(appName);
		wallpaper.setVideoPath(videoPath);
		String installPath = ImageServiceStub.installDir(appName);
		wallpaper.setFrameDir(installPath + "/" + compressFolder);
		wallpaper.setScalePath(installPath + "/"
				+ scaleFile);
		wallpaper.setWallpaperName(appName);
		// reset() runs only after the new instance is fully configured.
		FrameSequenceWallpaper.reset();
		return wallpaper;
	}


	/**
	 * If loadSettings throws, a fresh WallpaperSettings with no path set is returned. Saving it
	 * later therefore has to go through applyConfig, which sets the path again.
	 */
	public static WallpaperSettings loadConfig(String appPath) {
		WallpaperSettings config;
		String configPath = configFilePath(appPath);
		config = new WallpaperSettings();
		config.setPath(configPath);
		try {
			config.loadSettings();
		} catch (Exception e) {
			e.printStackTrace();
			config = new WallpaperSettings();
		}
		return config;
	}


	/**
	 * For example, "/sdcard/a/b.mp4" gives "b.mp4".
	 */
	public static String resolveName(String videoPath) {
		return videoPath == null ? null : new File(videoPath).getName();
	}

	public static String thumbsDir(String appPath) {
		return storageRoot + "/" + wallpaperFolder + "/" + appPath +"/thumbs";
	}

	public static String publicMessagePath(){
		// publicFolder already starts with "/", so no separator is added here.
		return storageRoot + ImageServiceStub.publicFolder + "/" + ImageServiceStub.messageFile;
	}

	/**
	 * Save failures are only printed, so the caller gets no signal that nothing was written.
	 */
	public static void applyConfig(String appPath, WallpaperSettings config) {
		config.setPath(configFilePath(appPath));
		try {
			config.saveSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
