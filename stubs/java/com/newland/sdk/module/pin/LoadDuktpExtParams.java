// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public class LoadDuktpExtParams {

    private final int kekIndex;

    public LoadDuktpExtParams(int kekIndex) {
        this.kekIndex = kekIndex;
    }

    public int getKekIndex() {
        return kekIndex;
    }
}
