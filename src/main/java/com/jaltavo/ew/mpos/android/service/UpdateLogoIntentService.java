/*
 * IntentService that handles each intent on its own worker thread. For each one it builds a
 * LogoUpdateTask from a new LogoProvider and InitErrorHandler, executes it, and logs any exception
 * as a warning.
 */
package com.jaltavo.ew.mpos.android.service;

import android.content.Intent;
import android.util.Log;

import android.app.IntentService;

import app.startup.InitErrorHandler;
import app.startup.LogoProvider;
import app.startup.LogoUpdateTask;

public class UpdateLogoIntentService extends IntentService {

    private static final String TAG = UpdateLogoIntentService.class.getSimpleName();
    private static final String WORKER_NAME = UpdateLogoIntentService.class.getCanonicalName();

    /**
     * A new provider and task are created on every call, so no state carries over between intents.
     */
    protected void updateLogo()
    {
        LogoProvider provider = new LogoProvider();
        LogoUpdateTask task = new LogoUpdateTask(provider, new InitErrorHandler());

        task.execute();
    }

    public UpdateLogoIntentService() {
        // The worker thread is named after the class's canonical name.
        super(WORKER_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Catching every Exception here means a failed update is logged and the intent counts as
        // handled, instead of the exception escaping onHandleIntent.
        try {
            updateLogo();
        } catch (Exception e) {
            Log.w(TAG, "Exception:", e);
        }
    }
}
