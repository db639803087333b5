package com.jaltavo.ew.mpos.android.util;

import android.annotation.SuppressLint;
import android.os.Build;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the hardware serial number.
 */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    /**
     * Null when the serial is hidden (no READ_PHONE_STATE permission) or unknown.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        String serial;
        try {
            serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return null;
        }
        return StringUtils.isBlank(serial) || Build.UNKNOWN.equals(serial) ? null : serial;
    }
}
