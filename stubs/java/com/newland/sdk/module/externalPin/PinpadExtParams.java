// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.externalPin;

import com.newland.sdk.module.pin.AccountInputType;

public class PinpadExtParams {

    private final int inputMinLen;
    private final int inputMaxLen;
    private final AccountInputType acctInputType;
    private byte[] pwdRange;

    public PinpadExtParams(int inputMinLen, int inputMaxLen) {
        this(AccountInputType.USE_ACCOUNT, inputMinLen, inputMaxLen);
    }

    public PinpadExtParams(AccountInputType acctInputType, int inputMinLen, int inputMaxLen) {
        this.acctInputType = acctInputType;
        this.inputMinLen = inputMinLen;
        this.inputMaxLen = inputMaxLen;
    }

    public int getInputMinLen() {
        return inputMinLen;
    }

    public int getInputMaxLen() {
        return inputMaxLen;
    }

    public AccountInputType getAcctInputType() {
        return acctInputType;
    }

    public byte[] getPwdRange() {
        return pwdRange;
    }
}
