/*
 * Reads a card through the native reader and, for a magnetic-stripe swipe, checks the raw track
 * buffers and splits them into PAN, expiry date, service code and track strings held in instance
 * fields. readCard clears all of that state first, so the getters reflect only the most recent
 * read. Contact and contactless reads only record the interface in inputMode and return without
 * filling any track data. A shared instance comes from getInstance, and the remaining methods pass
 * power, status and stop requests straight to the native service.
 */
package com.newland.sdk.emvl3.transaction;

import com.newland.sdk.emvl3.util.LoggerUtils;
import com.newland.sdk.emvl3.util.NDKJniService;

class CardDetector {
    /**
     * Upper bounds used when scanning track buffers: a track 2 longer than MAX_TRACK2_LEN is
     * rejected, and the separator searches in tracks 1 and 2 stop at these limits.
     */
    public static final int MAX_TRACK1_LEN = 79;
    public static final int MAX_TRACK2_LEN = 37;
    public static final int MAX_TRACK3_LEN = 104;
    public static CardDetector instance;

    /**
     * Card interface seen by the last read: 0 after a reset, then 1, 2 or 4 according to the
     * reader's card type.
     */
    private int inputMode;

    private String pan;
    private String track1;
    private String track2;
    private String track3;
    private String expiryDate;
    private String serviceCode;

    /**
     * SingletonHolder defers building the shared instance until the first call, relying on class
     * initialisation for one-time construction.
     */
    public static CardDetector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CardDetector INSTANCE = new CardDetector();
    }

    public CardDetector() {
        resetState();
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    private void resetState() {
        pan = null;
        track1 = null;
        track2 = null;
        track3 = null;
        expiryDate = null;
        serviceCode = null;
        inputMode = 0;
    }

    /**
     * Returns 0 on success and for any non-magstripe card. Native failures map -2 to -502, -3 to
     * -503, -99 to -513 and anything else to -501. A malformed track also yields -501 after
     * clearing all fields.
     */
    public int readCard(int inputMode, int timeout) {
        // The native call fills these 500-byte buffers as NUL-terminated ASCII; each scan below
        // stops at the first zero byte or at 500.
        byte[] bTrack1 = new byte[500];
        byte[] bTrack2 = new byte[500];
        byte[] bTrack3 = new byte[500];
        int[] cardtype = new int[1];

        // Clearing first means a failed or partial read never leaves the previous card's data
        // behind.
        resetState();

        LoggerUtils.d("111inputMode:" + inputMode);
        LoggerUtils.d("111 timeout:" + timeout);
        LoggerUtils.d("111 start jnireadcard");
        int result = NDKJniService.jnireadcard(inputMode, timeout, bTrack1, bTrack2, bTrack3, cardtype);
        LoggerUtils.d("111 jnireadcard ret:" + result);

        if (result != 0) {
            if (this.inputMode != 0) {
                return 0;
            }
            if (result == -2) {
                return -502;
            } else if (result == -3) {
                return -503;
            } else if (result == -99) {
                return -513;
            } else {
                return -501;
            }
        }

        // Only a magnetic-stripe result (type 1) falls through to the track parsing below;
        // contact, contactless and unknown types return 0 with all track fields null.
        if (cardtype[0] == 1) {
            LoggerUtils.d("11 -----MAGSTRIPE-----");
            this.inputMode = 1;
        } else if (cardtype[0] == 2) {
            LoggerUtils.d("11 -----CONTACT-----");
            this.inputMode = 2;
            return 0;
        } else if (cardtype[0] == 4) {
            LoggerUtils.d("11 -----CONTACTLESS-----");
            this.inputMode = 4;
            return 0;
        } else {
            LoggerUtils.e("11 -----error true input-----");
            return 0;
        }

        //////////////////////以下代码是磁条卡的处理////////////////////////
        int tr2len = 0;
        // Counts track 2 characters up to the terminating NUL, accepting only digits and '='; any
        // other byte aborts the read.
        for (tr2len = 0; tr2len < 500; tr2len++) {

            if ((bTrack2[tr2len] >= '0' && bTrack2[tr2len] <= '9') || bTrack2[tr2len] == '=') {//== 0x3d
                continue;
            }
            if (bTrack2[tr2len] == 0) {
                break;
            }
            resetState();
            LoggerUtils.e("111 error Track2, len=" + tr2len);
            return -501;
        }

        LoggerUtils.d("111 Track2 len:" + tr2len);
        // A valid track 2 must be 21 to 37 characters long, so an empty track 2 also fails here.
        if (tr2len < 21 || tr2len > MAX_TRACK2_LEN) {
            resetState();
            LoggerUtils.e("111 error length of Track 2");
            return -501;

        }
        if (tr2len != 0) {
            this.track2 = new String(bTrack2, 0, tr2len);

            int separator;
            // Locates the field separator; if there is none in the first 37 bytes, the track is
            // rejected.
            for (separator = 0; separator < MAX_TRACK2_LEN; separator++) {
                if (bTrack2[separator] == '=') {
                    break;
                }
            }
            if (separator >= MAX_TRACK2_LEN) {
                resetState();
                LoggerUtils.e("111 error track 2");
                return -501;
            }
            // Expiry is the 4 bytes after '=' and the service code is the next 3. For example, in
            // 1234567890123456=2512101... the separator is at 16, expiry is bytes 17-20 (2512) and
            // the service code is bytes 21-23 (101).
            serviceCode = new String(bTrack2, separator + 1 + 4, 3);
            expiryDate = new String(bTrack2, separator + 1, 4);
            // PAN is everything before the separator, cut to at most 19 characters.
            if (separator > 19) {
                this.pan = new String(bTrack2, 0, 19);
            } else {
                this.pan = new String(bTrack2, 0, separator);
            }
        }

        LoggerUtils.d("111 Track 2 len=" + (track2 == null ? 0 : track2.length()));

        ////////////////track 1//////////////

        int tr1len = 0;
        // Track 1 is only measured up to its NUL, with no character check.
        for (tr1len = 0; tr1len < 500; tr1len++) {
            if (bTrack1[tr1len] == 0){
                break;
            }
        }

        if (tr1len != 0) {
            this.track1 = new String(bTrack1, 0, tr1len);

            // Track 1 supplies PAN, expiry and service code only when track 2 has not already set
            // pan.
            if (pan == null) {
                // sp ends on the second '^'. After it come the 4-digit expiry at sp+1 and the
                // 3-digit service code at sp+5. If there is no second '^' within 79 bytes, the
                // read is rejected.
                int sp = 0;
                int num = 0;

                // 定位第二个'^'
                for (sp = 0; sp < MAX_TRACK1_LEN; sp++) {
                    if (bTrack1[sp] == '^') {
                        if(++num>1)
                            break;
                    }

                }
                if (sp >= MAX_TRACK1_LEN) {
                    resetState();
                    LoggerUtils.e("111 error track 1");
                    return -501;
                }

                serviceCode = new String(bTrack1, sp + 5, 3);
                expiryDate = new String(bTrack1, sp + 1, 4);

                if (sp > 19) {
                    this.pan = new String(bTrack1, 0, 19);
                } else {
                    this.pan = new String(bTrack1, 0, sp);
                }
            }

        }

        LoggerUtils.d("111 Track 1 len=" + (track1 == null ? 0 : track1.length()));
        //////////////////Track 3//////////////////
        for (tr2len = 0; tr2len < 500; tr2len++) {

            // Track 3 uses the same digit-or-'=' check as track 2 but has no minimum length, so an
            // empty track 3 is allowed.
            if ((bTrack3[tr2len] >= '0' && bTrack3[tr2len] <= '9') || bTrack3[tr2len] == '=') {//== 0x3d
                continue;
            }
            if (bTrack3[tr2len] == 0) {
                break;
            }
            resetState();
            LoggerUtils.e("111 error Track 3, len=" + tr2len);
            return -501;
        }

        if (tr2len != 0) {
            this.track3 = new String(bTrack3, 0, tr2len);
            // A track 3 made up only of this run of 8s is treated as no track 3 and cleared.
            if ("8888888888888888888888".equals(track3)) {
                LoggerUtils.v("111 三磁22个8，将三磁置空....");
                track3 = null;
            }
        }

        LoggerUtils.d("111 Track 3 len=" + (track3 == null ? 0 : track3.length()));
        return 0;
    }

    /**
     * Asks the native reader to end a pending detection and returns the native result unchanged.
     */
    public int stopCardDetect() {
        LoggerUtils.d("111 terminateCardDetect");
        return NDKJniService.jnistopreadcard();
    }

    public int powerUpCard() {
        return NDKJniService.jnicardpowerup(null, null);
    }

    public int powerDownCard() {
        return NDKJniService.jnicardpowerdown();
    }

    public int getInputMode() {
        return inputMode;
    }

    public String getTrack1() {
        return track1;
    }

    public  String getTrack2() {
        return track2;
    }

    public  String getTrack3() {
        return track3;
    }

    public String getPan() {
        return pan;
    }

    public  String getServiceCode() {
        return serviceCode;
    }

    public  String getExpiryDate() {
        return expiryDate;
    }

    /**
     * True only when the native IC card status call returns 0.
     */
    public boolean isCardPresent() {
        LoggerUtils.e("111 checkCardIsExist");
        return NDKJniService.jnigeticcardstatus() == 0;
    }

    /**
     * A first service-code digit of 2 or 6 marks a chip card under the magnetic-stripe service
     * code convention; returns false when no service code was parsed.
     */
    public boolean isIccServiceCode() {
        if (serviceCode == null) {
            return false;
        }

        return serviceCode.startsWith("2") || serviceCode.startsWith("6");
    }
}
