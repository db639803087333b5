/*
 * Holds gift card balance data: the previous and current balance, an expiry date and a reference
 * number, with plain accessors and a multi-line toString.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.math.BigDecimal;

public class GiftCardRedemption {

    /**
     * Carries no validation annotations, so any value, including null, is accepted.
     */
    private BigDecimal balance;

    private String expiryDate;

    private BigDecimal previousBalance;

    private String referenceNumber;

    public BigDecimal getBalance() {
        return balance;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public BigDecimal getPreviousBalance() {
        return previousBalance;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPreviousBalance(BigDecimal previousBalance) {
        this.previousBalance = previousBalance;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * Prints the expiry date and reference number before the two balances. BigDecimal values
     * appear through their own toString, so 10.50 stays 10.50.
     */
    @Override
    public String toString() {
        return "{\n" +
                "    expiryDate: " + expiryDate + "\n" +
                "    referenceNumber: " + referenceNumber + "\n" +
                "    previousBalance: " + previousBalance + "\n" +
                "    balance: " + balance + "\n" +
                '}';
    }
}
