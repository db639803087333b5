package com.jaltavo.ew.mpos.android;

import android.os.Build;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;

/**
 * Device facts for requests and the app info dialog.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The device id stored by EwMposApplication.getDeviceUniqueId.
     */
    public static String getDeviceId() {
        return EwMposApplication.getInstance().getProfilePreferences().getDeviceId();
    }

    public static String getVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidOS() {
        return "API " + Build.VERSION.SDK_INT + " (" + Build.DISPLAY + ")";
    }
}
