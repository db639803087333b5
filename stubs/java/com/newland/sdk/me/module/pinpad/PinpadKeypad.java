// Stand-in for the keypad of the external pinpad (see PinpadTransport): the digits the cardholder
// types for the next PIN entry; none typed ends the entry with the cancel key.
package com.newland.sdk.me.module.pinpad;

public final class PinpadKeypad {

    private static String typed;

    private PinpadKeypad() {
    }

    /** The cardholder types these digits and presses enter at the next PIN prompt. */
    public static synchronized void type(String digits) {
        typed = digits;
    }

    static synchronized String take() {
        String digits = typed;
        typed = null;
        return digits;
    }
}
