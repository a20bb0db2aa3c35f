package com.syravel.lite_rchotairballoon.view;

import android.widget.Toast;

import com.syravel.lite_rchotairballoon.UpdateManager;
import com.syravel.lite_rchotairballoon.R;

/**
 * Reports the outcome of an update check through the update view's context, reading the UpdateManager
 * flags only when run.
 */
final class UpdateCheckResultTask implements Runnable {
    private AdLoadTask task;
    private UpdateManager updateManager;

    UpdateCheckResultTask(AdLoadTask task, UpdateManager updateManager) {
        this.task = task;
        this.updateManager = updateManager;
    }

    @Override
    public final void run() {
        if (!updateManager.isCheckFailed()) {
            // hasNewVersion() is consulted only when isCheckFailed() is false; starting the
            // update replaces any toast.
            if (updateManager.hasNewVersion()) {
                updateManager.showUpdateDialog(task.aboutView.getContext());
            } else {
                Toast.makeText(task.aboutView.getContext(), task.aboutView.resources.getString(R.string.dont_need_update), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(task.aboutView.getContext(), task.aboutView.resources.getString(R.string.check_update_failed), Toast.LENGTH_LONG).show();
        }
        // The button is re-enabled once the check has finished, whatever its result.
        task.aboutView.checkUpdateButton.setEnabled(true);
    }
}
