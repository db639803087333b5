/*
 * Request to add balance: the amount paid, the payment mode, card payment details and a
 * transaction number. It is held as a plain bean with no validation annotations, so nothing here
 * checks signs, scale or presence.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo;

import java.math.BigDecimal;

public class AddBalanceRequest {
    /**
     * BigDecimal keeps the money amount exact, with none of the binary floating-point rounding a
     * double would bring.
     */
    private BigDecimal amountPaid;
    private CreditCardPaymentInfo creditCardPaymentInfo;
    private String paymentMode;
    private String txno;
    
    public AddBalanceRequest() {
    }

    public BigDecimal getAmountPaid() {
        return amountPaid;
    }

    public CreditCardPaymentInfo getCreditCardPaymentInfo() {
        return creditCardPaymentInfo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getTxno() {
        return txno;
    }

    public void setAmountPaid(BigDecimal amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setCreditCardPaymentInfo(CreditCardPaymentInfo creditCardPaymentInfo) {
        this.creditCardPaymentInfo = creditCardPaymentInfo;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setTxno(String txno) {
        this.txno = txno;
    }
}
