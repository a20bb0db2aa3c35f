/*
 * Main screen: a three-page pager (wallpaper buttons, ad list, about) plus an interstitial ad
 * cycle. onCreate starts AdConfigLoader, whose parseAdConfig callback fills the ad list and, if
 * show_ad is true, requests an interstitial that AdLoadedTask later marks loaded. When the ad
 * dialog's OK is pressed, the ad shows if ready; otherwise ShowAdTask retries showAd.
 */
package com.syravel.lite_rchotairballoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.InterstitialAd;
import com.syravel.lite_rchotairballoon.view.AboutView;
import com.syravel.lite_rchotairballoon.view.AdView;
import com.syravel.lite_rchotairballoon.view.PreviewAdapter;
import com.syravel.lite_rchotairballoon.wallpaper.LiveWallpaper;
import com.syravel.wallpaper.AdCallback;
import com.syravel.wallpaper.WallpaperManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 主页面：壁纸、推荐应用、关于三页
 */
public class MainActivity extends Activity implements View.OnClickListener {

	static String activityTag = "MainActivity";
	static String adUnitId = "a1500000000000a";
	static String adConfig;
	static String adConfigUrl;
	/**
	 * Set in onCreate and cleared in onDestroy; showAd and ShowAdListener show interstitials on
	 * this static reference, not on the object they were called through.
	 */
	static MainActivity instance;
	// 应用的简称，组成 youtu.<id>/video/ 和 youtu.<id>/live_wallpaper/ 目录
	public static final String APP_NAME = "rchotairballoon";
	public static String messageUrl;
	public static String messageKey = "rchotairballoon";
	public static String lastMessage;
	public static String packageId = "com.syravel.lite_rchotairballoon";

	/**
	 * Starts at creation time, so the first interval counts from there; AdDialogTask and showAd
	 * reset it when the dialog or an ad appears.
	 */
	long lastAdTime = System.currentTimeMillis();
	long adInterval = 60000;
	boolean adShown;
	boolean adLoaded;
	ConnectivityManager connectivityManager;
	boolean adLoading;
	boolean configLoaded;
	/**
	 * Set by AdDialogTask; AdConfigLoader.loadAd dismisses it if it is still showing and then
	 * requests a new ad.
	 */
	Dialog adDialog;
	InterstitialAd adLoader;
	AdListener adListener;

	WallpaperManager wallpaperManager;
	private AdView adView;
	private ViewInitializer connectivityReceiver;
	private BalloonServiceConnection localServiceConnection;
	private AdTimerThread adTimer;
	private LocalService localService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		App.getInstance().setMainActivity(this);
		setContentView(R.layout.main);

		View wallpaperPage = getLayoutInflater().inflate(R.layout.wallpaper_page, null);
		wallpaperPage.findViewById(R.id.button_download).setOnClickListener(this);
		wallpaperPage.findViewById(R.id.button_install).setOnClickListener(this);
		wallpaperPage.findViewById(R.id.button_set_wallpaper).setOnClickListener(this);
		wallpaperPage.findViewById(R.id.button_adjust).setOnClickListener(this);
		adView = new AdView(this);
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(wallpaperPage);
		pages.add(adView);
		pages.add(new AboutView(this));
		((ViewPager) findViewById(R.id.viewpager)).setAdapter(new PreviewAdapter(pages));

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityReceiver = new ViewInitializer(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		localServiceConnection = new BalloonServiceConnection(this);
		bindService(new Intent(this, LocalService.class), localServiceConnection, Context.BIND_AUTO_CREATE);

		adLoader = new InterstitialAd();
		adListener = new AdListener() {
			@Override
			public void onAdLoaded(AdCallback ad) {
				// Posted with runOnUiThread, so adLoaded is only written on the UI thread.
				runOnUiThread(new AdLoadedTask(MainActivity.this, ad));
			}
		};
		// 读取广告配置，结果由 AdConfigLoader 交回 parseAdConfig / loadAd
		adLoading = true;
		new AdConfigLoader(this).get(adConfigUrl);
		adTimer = new AdTimerThread(this);
		adTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's setup: the timer thread, the connectivity receiver, the service
		// binding, then the static instance.
		adTimer.interrupt();
		unregisterReceiver(connectivityReceiver);
		unbindService(localServiceConnection);
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_download:
			startDownload();
			break;
		case R.id.button_install:
			startInstall();
			break;
		case R.id.button_set_wallpaper:
			App.getInstance().showWallpaperChooser();
			break;
		case R.id.button_adjust:
			Intent intent = new Intent(this, WallpaperSetActivity.class);
			// The adjust screen gets the name last loaded into AppPreferences as its video_name
			// extra.
			intent.putExtra("video_name", App.getInstance().getPreferences().getWallpaperName());
			startActivity(intent);
			break;
		}
	}

	/**
	 * 从服务器下载壁纸视频到 video 目录，完成后安装
	 */
	void startDownload() {
		wallpaperManager = new WallpaperManager();
		// Only stop does work here: it posts startInstall to the UI thread, which installs only if
		// the file now exists.
		wallpaperManager.setWallpaper(new LiveWallpaper() {
			public void init() {
			}

			public String getName() {
				return APP_NAME;
			}

			public long getSource() {
				return System.currentTimeMillis();
			}

			public void update() {
			}

			public void stop() {
				runOnUiThread(new Runnable() {
					public void run() {
						startInstall();
					}
				});
			}

			public void reset() {
			}
		});
		wallpaperManager.setUrl(ImageServiceStub.wallpaperUrl + "/" + APP_NAME);
		wallpaperManager.startInstall();
	}

	/**
	 * Does nothing until ImageServiceStub.hasFile(APP_NAME) is true; startDownload's stop callback
	 * calls it again after a download.
	 */
	void startInstall() {
		// 视频下载完成后才能安装
		if (ImageServiceStub.hasFile(APP_NAME)) {
			new com.syravel.lite_rchotairballoon.wallpaper.WallpaperInstaller(this, APP_NAME).start();
		}
	}

	void setLocalService(LocalService service) {
		localService = service;
	}

	/**
	 * {"show_ad":true,"ad_interval":60000,"ads":[{"title":..,"image":..,"url":..}]}
	 */
	void parseAdConfig(String json) throws JSONException {
		JSONObject config = new JSONObject(json);
		// optBoolean and optLong fall back to the current values, so a key missing from the config
		// leaves show_ad and the interval unchanged.
		adShown = config.optBoolean("show_ad", adShown);
		adInterval = config.optLong("ad_interval", adInterval);
		JSONArray list = config.optJSONArray("ads");
		ArrayList<AdItem> ads = new ArrayList<AdItem>();
		// A missing ads array leaves the list empty, and adView still gets it; a non-object entry
		// makes getJSONObject throw, which AdConfigLoader catches.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			AdItem ad = new AdItem();
			// optString gives an empty string for a missing key, so no AdItem field stays null.
			ad.image = item.optString("image");
			ad.title = item.optString("title");
			ad.url = item.optString("url");
			ads.add(ad);
		}
		adView.setAds(ads);
		if (adShown) {
			adLoader.requestAd(adUnitId, adListener);
		}
	}

	void showAd() {
		// On success the next interstitial is requested at once and adLoaded stays false until
		// onAdLoaded runs; if not ready, showAd repeats through scheduleRetry with no limit.
		if (adLoader.isReady()) {
			adLoader.show(instance);
			lastAdTime = System.currentTimeMillis();
			adLoaded = false;
			adLoader.requestAd(adUnitId, adListener);
		} else {
			scheduleRetry();
		}
	}

	void onAdLoaded(AdCallback ad) {
		adLoaded = true;
	}

	void scheduleRetry() {
		// Posted on the window's decor view, so the 5000 ms retry runs on the UI thread.
		getWindow().getDecorView().postDelayed(new ShowAdTask(this), 5000);
	}
}
