/*
 * Runs the PIN cardholder-verification step for a manually entered card and judges the online
 * reply. It talks to the cardholder only through the EmvL3Listener given to setListener, which
 * must be called first. processManualPin shows the PIN prompt, collects the manual card data and
 * then the PIN. checkOnlineResult maps the online state and response code to a status and an
 * authorisation result.
 */
package com.newland.sdk.emvl3.transaction;

import com.newland.sdk.emvl3.listener.EmvL3Listener;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;
import com.newland.sdk.emvl3.util.TLVUtils;

class ManualPinCvmHandler {
    private EmvL3Listener listener;

    public int processManualPin(EmvTLV[] outputData, int[] onlinePinFlag) {

        /* 显示界面：请输入PIN */
        int result = listener.uiEvent(4, null);
        if (result != 0) {
            return result;
        }

        // 获取手输PAN
        result = listener.getManualData();
        if (result != 0) {
            return result;
        }

        // 获取PIN，-508不视为错误
        result = listener.getPIN(0, 0, null, null );

        // Any nonnegative result or -508 counts as done; other negative values abort with that
        // code.
        if (result < 0 && result != -508) {
            return result;
        }

        // Flag value 5 is reported whenever the PIN step completes.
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
