package com.syravel.lite_rchotairballoon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in its own process (see the manifest), since shutdown ends the process.
 */
public class ImageServiceImpl extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new ImageServiceStub(this);
    }

    // Service.setForeground(boolean) did this once; it has long been a no-op.
    final void setAlertGc(boolean alertGc) {
    }
}
