/*
 * Relays HTTP task callbacks into MainActivity state. loadAd clears the activity's loading flag
 * and, only while its ad dialog shows, dismisses it and requests an ad. parseAdConfig flags config
 * loaded, stores the string statically, then passes it to the activity's JSON parser.
 */
package com.syravel.lite_rchotairballoon;

import com.syravel.wallpaper.HttpGetTask;

import org.json.JSONException;

final class AdConfigLoader extends HttpGetTask {
	private MainActivity activity;
	AdConfigLoader(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void loadAd() {
		super.loadAd();
		activity.adLoading = false;
		if (activity.adDialog != null && activity.adDialog.isShowing()) {
			activity.adDialog.dismiss();
			activity.adLoader.requestAd(MainActivity.adUnitId,
					activity.adListener);
		}
	}

	@Override
	public final void parseAdConfig(String ad_config) {
		activity.configLoaded = true;

		MainActivity.adConfig = ad_config;
		System.out.println(ad_config);
		// A JSONException is only printed, so configLoaded and adConfig stay set even when parsing
		// fails.
		try {
			activity.parseAdConfig(ad_config);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
