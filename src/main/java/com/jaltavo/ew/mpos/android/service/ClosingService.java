package com.jaltavo.ew.mpos.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

/**
 * Started with the main tab and kept until the user closes the app from the recent tasks list;
 * then it stops the location tracking the application runs and stops itself.
 */
public class ClosingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after the process is killed: there is then nothing left to close.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        EwMposApplication application = EwMposApplication.getInstance();
        if (application != null) {
            application.stopLocationTracking();
        }
        stopSelf();
    }
}
