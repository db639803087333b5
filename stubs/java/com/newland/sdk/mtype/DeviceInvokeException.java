// Stand-in for an exception of the Newland terminal SDK (no registry serves it).
package com.newland.sdk.mtype;

public class DeviceInvokeException extends RuntimeException {

    public DeviceInvokeException(String message) {
        super(message);
    }
}
