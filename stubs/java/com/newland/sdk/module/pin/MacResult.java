// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public class MacResult {

    private final byte[] mac;
    private final byte[] ksn;

    public MacResult(byte[] mac, byte[] ksn) {
        this.mac = mac;
        this.ksn = ksn;
    }

    public byte[] getMac() {
        return mac;
    }
}
