package com.syravel.lite_rchotairballoon;

import com.syravel.wallpaper.wakeLock;

import org.json.JSONException;

final class prefKey extends wakeLock {
	private MainActivity activityTag;
	prefKey(MainActivity activity) {
		activityTag = activity;
	}

	@Override
	public final void loadAd() {
		super.loadAd();
		activityTag.adLoading = false;
		if (activityTag.adDialog != null && activityTag.adDialog.isShowing()) {
			activityTag.adDialog.dismiss();
			// Only a still-visible dialog triggers a new request; otherwise loading just stops.
			activityTag.adLoader.requestAd(MainActivity.adUnitId,
					activityTag.adListener);
		}
	}

	@Override
	public final void parseAdConfig(String ad_config) {
		// Set before parsing, so it stays true even when parsing throws.
		activityTag.configLoaded = true;

		MainActivity.adConfig = ad_config;
		System.out.println(ad_config);
		try {
			activityTag.parseAdConfig(ad_config);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
