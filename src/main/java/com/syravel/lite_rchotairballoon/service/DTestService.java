package com.syravel.lite_rchotairballoon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the wallpaper's process (see the manifest): BalloonEngine sets that process's statics.
 */
public class DTestService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new BalloonEngine();
    }
}
