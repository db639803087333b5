// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public class CipherResult {

    private final byte[] data;
    private final byte[] ksn;

    public CipherResult(byte[] data, byte[] ksn) {
        this.data = data;
        this.ksn = ksn;
    }

    public byte[] getData() {
        return data;
    }
}
