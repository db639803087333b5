// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public class CipherExtParams {

    private byte[] cbcInit;

    public byte[] getCbcInit() {
        return cbcInit;
    }

    public void setCbcInit(byte[] cbcInit) {
        this.cbcInit = cbcInit;
    }
}
