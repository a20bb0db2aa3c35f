/*
 * Runs an update check through the app's UpdateManager on whatever thread executes this task, then
 * hands this task and the manager to the activity's UI thread.
 */
package com.syravel.lite_rchotairballoon.view;

import android.app.Activity;

import com.syravel.lite_rchotairballoon.UpdateManager;
import com.syravel.lite_rchotairballoon.App;

final class AdLoadTask implements Runnable {
    final AboutView aboutView;
    private Activity activity;

    AdLoadTask(AboutView aboutView, Activity activity) {
        this.aboutView = aboutView;
        this.activity = activity;
    }

    // Loads the ads on the calling thread, then continues on the UI thread.
    @Override
    public final void run() {
        UpdateManager updateManager = App.getInstance().getUpdateManager();
        updateManager.checkForUpdate();
        // This is posted only after checkForUpdate has returned.
        activity.runOnUiThread(new UpdateCheckResultTask(this, updateManager));
    }
}
