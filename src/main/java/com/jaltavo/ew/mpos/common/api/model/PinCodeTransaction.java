/*
 * Describes the result of a PIN transaction: reference number, monetary amounts, loyalty point
 * counts and the list of PinCode entries. All fields are set and read through plain accessors with
 * no checks or calculations, so the values only agree with each other if the caller sets them that
 * way. toString reports the reference, amounts and points but leaves out the PIN list.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class PinCodeTransaction {

    /**
     * amount, netPrice, untaxedPrice and vatAmount are stored independently; the class never
     * derives one from the others, so setting one does not update the rest.
     */
    @Schema(description = "Amount", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.amount")
    private BigDecimal amount;

    @Schema(description = "Net price", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.netPrice")
    private BigDecimal netPrice;

    /**
     * Loyalty point fields are boxed Integer, so null means not set, which differs from zero
     * points.
     */
    @Schema(description = "New loyalty card point (Not implemented)", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.newLoyaltyCardPoints", hidden = true)
    private Integer newLoyaltyCardPoints;

    @Schema(description = "Original loyalty card point (Not implemented)", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.originalLoyaltyCardPoints", hidden = true)
    private Integer originalLoyaltyCardPoints;

    /**
     * Holds full PinCode objects, each with index, serial, PIN codes, expiry and ticket.
     */
    @Schema(description = "PinCode")
    private List<PinCode> pinCodeList;

    @Schema(description = "referenceNumber", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.referenceNumber")
    private String referenceNumber;

    @Schema(description = "Total loyalty card points", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.totalLoyaltyCardPoints")
    private Integer totalLoyaltyCardPoints;

    @Schema(description = "Untaxed Price", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.untaxedPrice")
    private BigDecimal untaxedPrice;

    @Schema(description = "Vat Amount", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.vatAmount")
    private BigDecimal vatAmount;

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public Integer getNewLoyaltyCardPoints() {
        return newLoyaltyCardPoints;
    }

    public Integer getOriginalLoyaltyCardPoints() {
        return originalLoyaltyCardPoints;
    }

    public List<PinCode> getPinCodeList() {
        return pinCodeList;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public Integer getTotalLoyaltyCardPoints() {
        return totalLoyaltyCardPoints;
    }

    public BigDecimal getUntaxedPrice() {
        return untaxedPrice;
    }

    public BigDecimal getVatAmount() {
        return vatAmount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public void setNewLoyaltyCardPoints(Integer newLoyaltyCardPoints) {
        this.newLoyaltyCardPoints = newLoyaltyCardPoints;
    }

    public void setOriginalLoyaltyCardPoints(Integer originalLoyaltyCardPoints) {
        this.originalLoyaltyCardPoints = originalLoyaltyCardPoints;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later additions or removals on that
     * list show up here; a null list stays null.
     */
    public void setPinCodeList(List<PinCode> pinCodeList) {
        this.pinCodeList = pinCodeList;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTotalLoyaltyCardPoints(Integer totalLoyaltyCardPoints) {
        this.totalLoyaltyCardPoints = totalLoyaltyCardPoints;
    }

    public void setUntaxedPrice(BigDecimal untaxedPrice) {
        this.untaxedPrice = untaxedPrice;
    }

    public void setVatAmount(BigDecimal vatAmount) {
        this.vatAmount = vatAmount;
    }

    @Override
    public String toString() {
        // The PIN list is left out, so logging this object shows totals and points but no PinCode
        // entries; amounts print through BigDecimal.toString, which can use exponent notation such
        // as 1E+3 for some scales.
        return "{" + "\n" +
                "    referenceNumber: " + referenceNumber + "\n" +
                "    amount: " + amount + "\n" +
                "    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n" +
                "    originalLoyaltyCardPoints: " + originalLoyaltyCardPoints + "\n" +
                "    newLoyaltyCardPoints: " + newLoyaltyCardPoints + "\n" +
                "    netPrice: " + netPrice + "\n" +
                "    vatAmount: " + vatAmount + "\n" +
                "    untaxedPrice: " + untaxedPrice + "\n" +
                "}";
    }
}
