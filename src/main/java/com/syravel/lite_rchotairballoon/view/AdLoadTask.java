package com.syravel.lite_rchotairballoon.view;

import android.app.Activity;

import com.syravel.lite_rchotairballoon.AdManager;
import com.syravel.lite_rchotairballoon.App;

final class AdLoadTask implements Runnable {
    final AdPanel adapter;
    private Activity adList;

    AdLoadTask(AdPanel adapter, Activity activity) {
        this.adapter = adapter;
        this.adList = activity;
    }

    // Loads the ads on the calling thread, then continues on the UI thread.
    @Override
    public final void run() {
        AdManager adManager = App.getInstance().getAdManager();
        adManager.loadAds();
        // Android views may only be touched on the UI thread, so the follow-up is posted there
        // once loading has returned.
        adList.runOnUiThread(new AdsLoadedTask(this, adManager));
    }
}
