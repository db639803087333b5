// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public interface PinInputListener {
    void onFinish(int pinLength, byte[] pinBlock, byte[] ksn);

    void onError(int code, String message);

    void onCancel();

    void onTimeout();
}
