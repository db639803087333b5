// Stand-in for the Newland SDK's logger factory (no registry serves it).
package com.newland.sdk.mtype.log;

public final class DeviceLoggerFactory {

    private DeviceLoggerFactory() {
    }

    public static DeviceLogger getLogger(String tag) {
        return new DeviceLogger(tag);
    }
}
