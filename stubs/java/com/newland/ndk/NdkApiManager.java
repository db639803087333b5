// Stand-in for the Newland NDK (the terminal's native security module, a device; no registry
// serves it). This machine has none: PIN verification answers NO_DEVICE.
package com.newland.ndk;

import com.newland.ndk.h.ST_SEC_RSA_KEY;

public final class NdkApiManager {

    /** Answer of every security call: no secure module present. */
    public static final int NO_DEVICE = -99;

    private static final NdkApiManager INSTANCE = new NdkApiManager();
    private final SecN secN = new SecN();

    private NdkApiManager() {
    }

    public static NdkApiManager getNdkApiManager() {
        return INSTANCE;
    }

    public SecN getSecN() {
        return secN;
    }

    public static final class SecN {
        public int NDK_SecVerifyPIN(int keyIndex, byte algorithm, int encryptedKeyLength, byte[] encryptedKey,
                                    byte[] pan, int pinBlockLength, byte[] pinBlock, ST_SEC_RSA_KEY rsaKey,
                                    byte[] outPinBlock, byte pinType) {
            return NO_DEVICE;
        }
    }
}
