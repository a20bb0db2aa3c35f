package com.syravel.lite_rchotairballoon.view;

import android.widget.Toast;

import com.syravel.lite_rchotairballoon.AdManager;
import com.syravel.lite_rchotairballoon.R;

/**
 * Reports the outcome of an update check through the update view's context, reading the AdManager
 * flags only when run.
 */
final class UpdateCheckResultTask implements Runnable {
    private AppContext appContext;
    private AdManager adManager;

    UpdateCheckResultTask(AppContext appContext, AdManager adManager) {
        this.appContext = appContext;
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        if (!adManager.isUpdateAvailable()) {
            // hasPendingUpdate() is consulted only when isUpdateAvailable() is false; starting the
            // update replaces any toast.
            if (adManager.hasPendingUpdate()) {
                adManager.startUpdate(appContext.updateView.getContext());
            } else {
                Toast.makeText(appContext.updateView.getContext(), appContext.updateView.context.getString(R.string.dont_need_update), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(appContext.updateView.getContext(), appContext.updateView.context.getString(R.string.check_update_failed), Toast.LENGTH_LONG).show();
        }
        // The button is re-enabled once the check has finished, whatever its result.
        appContext.updateView.updateButton.setEnabled(true);
    }
}
