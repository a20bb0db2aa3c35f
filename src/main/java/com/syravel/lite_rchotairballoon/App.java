/*
 * Application object that sets up process-wide state when the app starts and then acts as a hub
 * for the rest of the app. onCreate stores the single instance, loads preferences, records the
 * screen size, binds two services in the main process only, and configures the shared image loader
 * with memory and disk caches. Later calls reach this object through the static instance. The
 * service getters bind on demand, and the setters pass name, progress and visibility to the test
 * service, saving preferences first where those change. Registered ad view callbacks receive
 * wallpaper events in the order they were added.
 */
package com.syravel.lite_rchotairballoon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.syravel.lite_rchotairballoon.service.DTestService;
import com.syravel.lite_rchotairballoon.service.IDTestService;
import com.syravel.lite_rchotairballoon.service.IImageService;
import com.syravel.lite_rchotairballoon.service.ImageServiceImpl;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperSettings;
import com.syravel.lite_rchotairballoon.wallpaper.BalloonServiceConnection;
import com.syravel.wallpaper.AdViewCallback;
import com.syravel.wallpaper.ImageChangeEvent;
import com.syravel.wallpaper.ScreenMetrics;
import com.syravel.wallpaper.ScreenSize;
import com.syravel.wallpaper.WallpaperConfig;
import com.syravel.wallpaper.WallpaperInitializer;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;

public class App extends Application {

	/**
	 * Static, but reassigned by every App constructor. A cached pool creates threads as tasks
	 * arrive and reuses idle ones.
	 */
	public static ExecutorService threadPool;

	private ImageLoader imageLoader;
	private MainActivity mainActivity;

	/**
	 * App never assigns these two fields itself; it only reads them and rebinds while they are
	 * null.
	 */
	IImageService imageService;
	IDTestService testService;


	private static App instance;
	

	private BalloonServiceConnection balloonServiceConnection;

	boolean serviceBound;
	boolean bound;
	
	private LocalService localService;

	private UpdateManager updateManager;
	private DisplayImageOptions displayOptions;


	/**
	 * The Vector fixes the dispatch order and the HashSet makes the duplicate check cheap. Both
	 * are changed only inside synchronized methods, so they stay in step.
	 */
	private Vector<AdViewCallback> callbacks = new Vector<AdViewCallback>();
	private HashSet<AdViewCallback> pendingCallbacks = new HashSet<AdViewCallback>();
	private AppPreferences preferences;
	
	public App() {
		new WindowManager.LayoutParams();
		this.imageLoader = ImageLoader.getInstance();

		this.threadPool = Executors.newCachedThreadPool();

	}


	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code run later in onCreate can already reach this object through
		// getInstance.
		instance = this;
		ImageServiceStub.initStorageRoot();

		preferences = new AppPreferences();
		preferences.setContext(getApplicationContext());
		preferences.loadPreferences();

		new DefaultHttpClient();
		AppSetup.setup();

		balloonServiceConnection = new BalloonServiceConnection();
		new WallpaperInitializer();
		new ImageCache();
		getBaseContext();
		new ImageService();

		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// ScreenMetrics must be updated here because getScreenSize, used on the next lines, reads
		// the value back from ScreenMetrics.
		ScreenMetrics.update(new ScreenSize(width, height).compute());
		// The renderer turns a portrait frame onto a landscape canvas by this width
		preferences.setPortraitWidth(getScreenSize().getWidth());
		preferences.setPortraitHeight(getScreenSize().getHeight());
		preferences.save();
		updateManager = new UpdateManager();

		// Services and the startup thread run only in the main process, not in the wallpaper process
		boolean isLwp = currentProcessName().endsWith(".LiveWallpaperService");
		if(!isLwp) {
			if (instance.currentProcessName().equals(getPackageName())) {
				bindTestService();
				bindImageService();
				new StartupThread(this).start();
			}
		}

		// The directory comes from a helper given the application context and the image cache
		// folder name, and it becomes the root of the disk cache below.
		File cacheDir = com.google.ads.O0OOOO0000OO00OOOOOO00OO0OO00OOOO00OOO000000000O0OO000OOO00O00OOO00OO000O0O00OO0OO0O0OO0O00O0OOOO000O0OO00O00O0000O0OOO0OOOOO0OOOOOOOOO000O00O00000O0O00OOOOOOO000O0OOO0OO0000OO000OO000OOO0OO000O00000O.OOOO0O0000OO00O0OOOOOOOO0O00O0OOO0OO000O00O0O0O0000OO0OOOO0OOOOO0O00O00OOO00OOOOOO00OO0OO0OO00OOO000OO0000OOO0OOOO0OOOO0OOOO00O0O000OO0O0OOOO00OO00O0O0OOOOO00O0OO000OOOOOOO0OOO00000O0000O0O000OO0000(getApplicationContext(),
				ImageServiceStub.imageCacheFolder);

		Context applicationContext = getApplicationContext();
		// The memory cache gets an eighth of the heap limit, so a 256 MB maxMemory gives a 32 MB
		// cache. Only one decoded size per image is kept in memory, and disk files are named by an
		// MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
				.diskCache(new UnlimitedDiskCache(cacheDir, null,
						new Md5FileNameGenerator()))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();

		// The loader must be initialized before any image is loaded through getImageLoader.
		imageLoader.init(config);

		// RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
		// EXACTLY scales each decoded image to the target view size.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	private void bindImageService() {
		AppContext imageServiceConnection = new AppContext(this);
		Intent balloonServiceIntent = new Intent(this,
				ImageServiceImpl.class);
		bindService(balloonServiceIntent,
				imageServiceConnection,
				Context.BIND_AUTO_CREATE);
	}
	private void bindTestService() {
		TestServiceConnection testServiceConnection = new TestServiceConnection(this);
		Intent balloonServiceIntent = new Intent(this,
				DTestService.class);
		bindService(balloonServiceIntent,
				testServiceConnection,
				Context.BIND_AUTO_CREATE);
	}
	/**
	 * Finds this process by matching its pid among the running app processes, and returns null if
	 * none matches.
	 */
	private String currentProcessName() {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	// Returns what was read so far if reading fails
	private static String readStream(InputStream is) {
		// Reads one byte at a time. toString decodes the bytes with the platform default charset.
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i;
		try {
			i = is.read();
			while(i != -1) {
				bo.write(i);
				i = is.read();
			}

			bo.flush();
			bo.close();
			is.close();

		} catch (IOException e) {
		}
		return bo.toString();
	}

	public static App getInstance() {
		return instance;
	}


	public static boolean isEnabled() {
		return true;
	}


	public final MainActivity getMainActivity() {
		return this.mainActivity;
	}
	public final DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}
	public final LocalService getLocalService() {
		return localService;
	}

	// Binds the service on first use and gives the connection a moment to arrive
	public IDTestService getTestService() {
		if (testService == null) {
			bindTestService();
			try {
				// The connection arrives on the main thread, so only other threads can wait for it
				if (Looper.myLooper() != Looper.getMainLooper()) Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return testService;
	}

	// Binds the service on first use and gives the connection a moment to arrive
	public final IImageService getImageService() {
		if (imageService == null) {
			bindImageService();
			try {
				// On the main thread there is no wait, so a first call there can still return
				// null.
				if (Looper.myLooper() != Looper.getMainLooper()) Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return imageService;
	}

	public static void reset() {
	}
	
	public final void showWallpaperChooser() {
		Resources localResources = getResources();
		String str = localResources.getString(R.string.app_name);
		// The body runs once, because i only takes the value 0.
		for (int i = 0; i <= 0; i++) {
			Toast.makeText(getBaseContext(), localResources.getString(R.string.choose_wallpaper_1) + " \"" + str + "\"",
					Toast.LENGTH_LONG).show();
		}
		// setMainActivity must have been called first. The action string opens the system live
		// wallpaper chooser from that activity.
		Activity localActivity = instance.mainActivity;
		Intent localIntent = new Intent();
		localIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		localActivity.startActivity(localIntent);
	}
	
	public final ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	/**
	 * Order matters: the connection is released and the inactive state saved and sent before the
	 * updateManager closes, because System.exit ends the process and nothing after it runs.
	 */
	public final void stopService() {
		instance.balloonServiceConnection.release();
		// Through getTestService this may bind the service and block for up to a second when
		// called off the main thread.
		setActive(false);
		updateManager.cancelNotifications();

		System.exit(0);
	}

	public final WallpaperSettings getConfig() {
		AssetManager assets = getAssets();
		WallpaperSettings helper = new WallpaperSettings();
		String config = "";
		try {
			// If opening or parsing fails, the helper is returned as constructed, so callers
			// always get a non-null object.
			InputStream configStream = assets.open("config.json");
			config = readStream(configStream);
			helper.parseSettings(config);
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return helper;
	}
	synchronized  public final void removeCallback(AdViewCallback adViewCallback) {
		callbacks.remove(adViewCallback);
		pendingCallbacks.remove(adViewCallback);
	}

	public final void setEnabled(boolean enabled) {
		// Both branches pass the flag on. If the service is still not connected after the bind
		// attempt, the value is dropped and not retried.
		if (enabled) {
			if (getTestService() != null) {
				try {
					testService.setEnabled(true);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		else {
			if (getTestService() != null) {
				try {
					testService.setEnabled(false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final BalloonServiceConnection getBalloonServiceConnection() {
		return balloonServiceConnection;
	}

	public final UpdateManager getUpdateManager() {
		return updateManager;
	}

	public final ScreenSize getScreenSize() {
		return ScreenMetrics.getScreenSize();
	}

	public final ActivityManager getActivityManager() {
		return (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	}

	public final synchronized void clearCallbacks() {
		pendingCallbacks.clear();
		callbacks.clear();
	}

	public final AppPreferences getPreferences() {
		return preferences;
	}

	public final void setInstallProgress(float progress) {
		// Progress reaches the service only if it is connected. A RemoteException is printed and
		// otherwise ignored.
		if (getTestService() != null) {
			try {
				testService.setInstallProgress(progress);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setDownloadProgress(float progress, int speed) {
		// The speed travels alongside the progress, and both are dropped together when no service
		// is connected.
		if (getTestService() != null) {
			try {
				testService.setDownloadProgress(progress, speed);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setLocalService(LocalService service) {
		localService = service;
	}

	public final void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	public final synchronized void addCallback(AdViewCallback adViewCallback) {
		// The set membership check keeps a callback from being added twice, so each event reaches
		// it only once.
		if (!pendingCallbacks.contains(adViewCallback)) {
			pendingCallbacks.add(adViewCallback);
			callbacks.add(adViewCallback);
		}
	}

	public final synchronized void dispatchEvent(WallpaperConfig event) {
		// Callbacks run in the order they were added, while the lock is held, so adds and removes
		// from other threads wait until dispatch finishes.
		for (AdViewCallback adViewCallback : callbacks) {
			adViewCallback.onEvent(event);
		}
	}

	/**
	 * The old name is read before it is overwritten, and preferences are saved and applied before
	 * listeners hear of the change. PREVIOUS is always dispatched before CURRENT.
	 */
	public final void setWallpaperName(String wallpaperName) {
		String previous = preferences.getWallpaperName();
		preferences.setWallpaperName(wallpaperName);
		preferences.save();
		preferences.loadPreferences();
		dispatchEvent(new ImageChangeEvent(ImageChangeEvent.PREVIOUS, previous));
		dispatchEvent(new ImageChangeEvent(ImageChangeEvent.CURRENT, wallpaperName));
		// The service is told last. If that call fails, the saved name and the events already sent
		// stay as they are.
		if (getTestService() != null) {
			try {
				testService.setName(wallpaperName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saved but not applied, unlike setWallpaperName; the service is told only if it is bound.
	 */
	public final void setActive(boolean active) {
		// The same flag goes to preferences as installing and to the service as visible.
		preferences.setInstalling(active);
		preferences.save();
		if (getTestService() != null) {
			try {
				testService.setVisible(active);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}


}
