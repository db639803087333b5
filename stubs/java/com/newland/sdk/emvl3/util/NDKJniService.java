// Stand-in for the Newland terminal's native card-reader and LED calls (a device; no registry
// serves the SDK). Powering up answers from the contactless card in the reader's field
// (ContactlessCard.tap); reading tracks and contact-card checks report NO_DEVICE, which the
// callers handle.
package com.newland.sdk.emvl3.util;

import com.newland.emvl2.jni.service.ContactlessCard;

public final class NDKJniService {

    /** Answer of every reader call: no reader present. */
    public static final int NO_DEVICE = -99;

    private NDKJniService() {
    }

    public static int jnireadcard(int inputMode, int timeout, byte[] track1, byte[] track2, byte[] track3, int[] cardType) {
        return NO_DEVICE;
    }

    public static int jnistopreadcard() {
        return 0;
    }

    public static int jnicardpowerup(byte[] atr, int[] atrLength) {
        return ContactlessCard.present() != null ? 0 : NO_DEVICE;
    }

    public static int jnicardpowerdown() {
        return NO_DEVICE;
    }

    public static int jnigeticcardstatus() {
        return NO_DEVICE;
    }

    public static int jniLedStatus(int status) {
        return 0;
    }
}
