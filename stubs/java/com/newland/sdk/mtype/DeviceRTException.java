// Stand-in for an exception of the Newland terminal SDK (no registry serves it).
package com.newland.sdk.mtype;

public class DeviceRTException extends RuntimeException {

    private final int code;

    public DeviceRTException(int code, String message) {
        super(message);
        this.code = code;
    }
}
