package com.jaltavo.ew.mpos.common.api.conversion;

/**
 * One accepted RTA payment means, identified by its numeric code; ConversionTable lists them.
 */
public class RtaPaymentMeanType {
    private int paymentType;

    public RtaPaymentMeanType() {
    }

    public RtaPaymentMeanType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
