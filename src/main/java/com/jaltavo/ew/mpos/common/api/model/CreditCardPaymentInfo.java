/*
 * Carries the details of one card payment as a plain bean: terminal, transaction data and type,
 * card type, reference, approval code, amount, card number and expiry, card info content and bank
 * id. It can be filled by the all-fields constructor or by the no-argument constructor followed by
 * the setters. toString prints every field as labelled text.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.math.BigDecimal;

public class CreditCardPaymentInfo {

    private String terminalId;
    private String transData;
    private String transType;
    private String cardType;
    private String reference;
    private String approvalCode;
    /**
     * Kept as BigDecimal so the amount keeps its exact decimal scale; toString prints it with that
     * scale.
     */
    private BigDecimal purchaseAmount;
    private String cardNumber;
    /**
     * Stored as text with no date parsing or format check.
     */
    private String cardExpiryDate;
    private String cardInfoContent;
    private String bankId;

    /**
     * Copies eleven arguments into the matching fields without validation or trimming. The twelfth
     * argument, ignored, is accepted but not stored anywhere.
     */
    public CreditCardPaymentInfo(String terminalId, String transData, String transType, String cardType, String reference,
                                 String approvalCode, BigDecimal purchaseAmount, String cardNumber, String cardExpiryDate,
                                 String cardInfoContent, String bankId, String ignored) {
        super();
        this.terminalId = terminalId;
        this.transData = transData;
        this.transType = transType;
        this.cardType = cardType;
        this.reference = reference;
        this.approvalCode = approvalCode;
        this.purchaseAmount = purchaseAmount;
        this.cardNumber = cardNumber;
        this.cardExpiryDate = cardExpiryDate;
        this.cardInfoContent = cardInfoContent;
        this.bankId = bankId;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public CreditCardPaymentInfo() {

    }

    public String getApprovalCode() {
        return this.approvalCode;
    }

    public String getBankId() {
        return this.bankId;
    }

    public String getCardExpiryDate() {
        return this.cardExpiryDate;
    }

    public String getCardInfoContent() {
        return this.cardInfoContent;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCardType() {
        return this.cardType;
    }

    public BigDecimal getPurchaseAmount() {
        return this.purchaseAmount;
    }

    public String getReference() {
        return this.reference;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public String getTransData() {
        return this.transData;
    }

    public String getTransType() {
        return this.transType;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardInfoContent(String cardInfoContent) {
        this.cardInfoContent = cardInfoContent;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPurchaseAmount(BigDecimal purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTransData(String transData) {
        this.transData = transData;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * Builds text in the form "{Terminal Id: ..., bankId: ...}" that lists every field in
     * declaration order, including card number, expiry date and card info content. A null field
     * appears as the word null.
     */
    @Override
    public String toString() {
        return "{Terminal Id: " + this.terminalId + ", TransData: " + this.transData + ", Trans Type: " + this.transType + ", Card Type: " + this.cardType
                + ", Reference: " + this.reference + ", Approval Code: " + this.approvalCode + ", Purchase Amount: " + this.purchaseAmount + ", Card Number: "
                + this.cardNumber + ", Card Expiry Date: " + this.cardExpiryDate + ", cardInfoContent: " + this.cardInfoContent + ", bankId: " + this.bankId
                + "}";
    }

}
