/*
 * Performs PIN cardholder verification and evaluates the online reply through an EmvL3Listener
 * that must be set with setListener before use. processPin shows the PIN prompt and then requests
 * the PIN. checkOnlineResult turns the online state and tag 8A into a status code plus an
 * authorisation result of 3 or 4.
 */
package com.newland.sdk.emvl3.transaction;

import com.newland.sdk.emvl3.listener.EmvL3Listener;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;
import com.newland.sdk.emvl3.util.TLVUtils;

class PinCvmHandler {
    private EmvL3Listener listener;

    public int processPin(EmvTLV[] outputData, int[] onlinePinFlag) {

        /* 显示界面：请输入PIN */
        int result = listener.uiEvent(4, null);
        if (result != 0) {
            return result;
        }

        // 获取PIN，-508不视为错误
        result = listener.getPIN(0, 0, null, null );

        // Accepts -508 and any nonnegative PIN result; other negative codes are returned to the
        // caller.
        if (result < 0 && result != -508) {
            return result;
        }

        onlinePinFlag[0] = 5;
        return 0;
    }

    public int checkOnlineResult(int onlineState,EmvTLV[] outputData, int[] authorisationResponseCode) {
        //如果没有获得联机应答，交易失败
        if (onlineState != 1) {
            authorisationResponseCode[0] = 3;
            return -510;
        }

        //get response codes
        byte[] rspCode = TLVUtils.getValueFromTLVlist(0x8a, outputData);
        if (rspCode == null) {
            authorisationResponseCode[0] = 3;
            return -506;
        }

        // Compares the first two bytes with ASCII 00. For example, 30 30 sets result 4 and returns
        // 0, while 30 35 sets 3 and returns -509.
        if (BytesUtils.compareBytes(rspCode, new byte[]{0x30, 0x30}, 2)) {
            authorisationResponseCode[0] = 4;
            return 0;
        }

        authorisationResponseCode[0] = 3;
        return -509;

    }

    public int proceedWithoutCvm() {
        return 0;
    }

    public int bypass() {
        return 0;
    }

    public void setListener(EmvL3Listener listener) {
        this.listener = listener;
    }


}
