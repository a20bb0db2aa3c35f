package com.syravel.lite_rchotairballoon.view;

import android.widget.Toast;

import com.syravel.lite_rchotairballoon.UpdateManager;
import com.syravel.lite_rchotairballoon.R;

/**
 * Reports the outcome of an update check through the update view's context, reading the AdManager
 * flags only when run.
 */
final class UpdateCheckResultTask implements Runnable {
    private AdLoadTask appContext;
    private UpdateManager adManager;

    UpdateCheckResultTask(AdLoadTask appContext, UpdateManager adManager) {
        this.appContext = appContext;
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        if (!adManager.isCheckFailed()) {
            // hasPendingUpdate() is consulted only when isUpdateAvailable() is false; starting the
            // update replaces any toast.
            if (adManager.hasNewVersion()) {
                adManager.showUpdateDialog(appContext.adapter.getContext());
            } else {
                Toast.makeText(appContext.adapter.getContext(), appContext.adapter.resources.getString(R.string.dont_need_update), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(appContext.adapter.getContext(), appContext.adapter.resources.getString(R.string.check_update_failed), Toast.LENGTH_LONG).show();
        }
        // The button is re-enabled once the check has finished, whatever its result.
        appContext.adapter.checkUpdateButton.setEnabled(true);
    }
}
