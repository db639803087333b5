// Stand-in for the Newland EMV L3 SDK's logger (no registry serves the SDK): hands on to
// android.util.Log.
package com.newland.sdk.emvl3.util;

import android.util.Log;

public final class LoggerUtils {

    private static final String TAG = "EmvL3";

    private LoggerUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }
}
