/*
 * Reports printer errors to Crashlytics as a non-fatal exception whose message holds the device
 * manufacturer and the printer's error text; success messages are dropped.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import printer.PrintCallback;

class PrintErrorCallback implements PrintCallback {

    final MessageContentActivity activity;

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onError(String message) {
        message = "merchant content print error: " + Build.MANUFACTURER + " " + message;
        Throwable error = new RuntimeException(message);
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    PrintErrorCallback(MessageContentActivity activity) {
        this.activity = activity;
    }
}
