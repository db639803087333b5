// Stand-in for the Newland SDK's ISO helpers (no registry serves it).
package com.newland.sdk.utils;

import com.newland.sdk.mtype.util.InnerUtils;

public final class ISOUtils {

    private ISOUtils() {
    }

    public static String hexString(byte[] data) {
        return InnerUtils.hexString(data);
    }
}
