package com.syravel.lite_rchotairballoon.view;

import android.app.Activity;

import com.syravel.lite_rchotairballoon.UpdateManager;
import com.syravel.lite_rchotairballoon.App;

final class AdLoadTask implements Runnable {
    final AboutView adapter;
    private Activity adList;

    AdLoadTask(AboutView adapter, Activity activity) {
        this.adapter = adapter;
        this.adList = activity;
    }

    // Loads the ads on the calling thread, then continues on the UI thread.
    @Override
    public final void run() {
        UpdateManager adManager = App.getInstance().getUpdateManager();
        adManager.checkForUpdate();
        // Android views may only be touched on the UI thread, so the follow-up is posted there
        // once loading has returned.
        adList.runOnUiThread(new UpdateCheckResultTask(this, adManager));
    }
}
