// Stand-in for the Newland EMV L3 SDK's clock helper (no registry serves the SDK).
package com.newland.sdk.emvl3.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** The current time in the given pattern; an empty pattern gives yyyyMMddHHmmss. */
    public static String getCurrentTime(String pattern) {
        String format = pattern == null || pattern.isEmpty() ? "yyyyMMddHHmmss" : pattern;
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}
