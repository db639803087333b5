// Stand-in for a Newland EMV L3 configuration store (no registry serves the SDK). The terminal
// keeps these in its parameter files; this machine has none, so the store is empty.
package com.newland.sdk.emvl3.configuration;

public class Aid {

    /** getConfigFromFile's answer when there is no entry at the offset. */
    public static final int ERR_NOT_FOUND = -5005;

    private final int type;

    public Aid(int type) {
        this.type = type;
    }

    public int getAidCount() {
        return 0;
    }

    public int getConfigFromFile(byte[] tlvData, int[] tlvLength, int[] entryLength, int offset) {
        return ERR_NOT_FOUND;
    }
}
