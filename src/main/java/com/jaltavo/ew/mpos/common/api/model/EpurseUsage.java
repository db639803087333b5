/*
 * Carries the ePurse usage part of a reconciliation request, with the same purse values, counters,
 * last reload details and transaction value as the reload model but no payment id or payment mean
 * type. Every field is private and marked @NotNull, and all but the date string are bounded by
 * @Digits. The accessors only read and write fields and run no checks of their own, so all limits
 * apply only when a Bean Validation validator runs over the object.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

public class EpurseUsage {

    /**
     * Allows at most five integer and two fraction digits, so 12345.67 passes and 123456 fails.
     * The empty Schema description leaves the meaning to the field name.
     */
    @Schema(description = "", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.epurseAfterRemainingValue")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal epurseAfterRemainingValue;

    @Schema(description = "", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.epurseBeforeRemainingValue")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal epurseBeforeRemainingValue;

    /**
     * Allows one integer digit, so any value from -9 to 9 passes the digit check.
     */
    @Schema(description = "", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.epurseStatus")
    @Digits(integer=1, fraction=0)
    @NotNull
    private Integer epurseStatus;

    /**
     * Allows up to six digits; unlike the reload model, this field is private and read only
     * through getEstn.
     */
    @Schema(description = "", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.estn")
    @Digits(integer=6, fraction=0)
    @NotNull
    private Integer estn;

    @Schema(description = "FareMedia.GATTPurseLog.base.eventPrice Amount Last reload value. This value should be positive at all time", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.lastReloadAmount")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal lastReloadAmount;

    /**
     * Free text, checked only for presence; the format in the description is not enforced.
     */
    @Schema(description = "FareMedia.GATTPurseLog.base.eventDate " +
            "Stamp + eventTimeStamp " +
            "Time of the last reload transaction (YYYY-MM-DD(GST))", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.lastReloadDate")
    @NotNull
    private String lastReloadDate;

    /**
     * Allows up to eight digits, so 99999999 is the largest value that passes.
     */
    @Schema(description = "FareMedia.GATTPurseLog.base.eventDevi " +
            "ce " +
            "Device ID of last reload transaction. Default : 0", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.lastReloadDeviceId")
    @Digits(integer=8, fraction=0)
    @NotNull
    private Integer lastReloadDeviceId;

    @Schema(description = "FareMedia.GATTPurseLog.base.eventSerialNumber " +
            "Transaction sequence number of epurse during last reload.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.lastReloadEtsn")
    @Digits(integer=6, fraction=0)
    @NotNull
    private Integer lastReloadEtsn;

    /**
     * Not derived from the before and after values here. Per its description, before 20.00 and
     * after 17.25 give 2.75.
     */
    @Schema(description = "The transaction value deducted from or rebated on epurse of card. This value is positive if (epurse before Remaining Value) is >= (epurse after Remaining Value). This value is negative if (epurse before Remaining Value) is < (epurse after Remaining Value)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseUsage.transactionValue")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal transactionValue;

    public BigDecimal getEpurseAfterRemainingValue() {
        return epurseAfterRemainingValue;
    }

    public BigDecimal getEpurseBeforeRemainingValue() {
        return epurseBeforeRemainingValue;
    }

    public Integer getEpurseStatus() {
        return epurseStatus;
    }

    public Integer getEstn() {
        return estn;
    }

    public BigDecimal getLastReloadAmount() {
        return lastReloadAmount;
    }

    public String getLastReloadDate() {
        return lastReloadDate;
    }

    public Integer getLastReloadDeviceId() {
        return lastReloadDeviceId;
    }

    public Integer getLastReloadEtsn() {
        return lastReloadEtsn;
    }

    public BigDecimal getTransactionValue() {
        return transactionValue;
    }

    /**
     * Setters store the argument without checks, so an out-of-range value is accepted on
     * assignment and fails only at validation time.
     */
    public void setEpurseAfterRemainingValue(BigDecimal epurseAfterRemainingValue) {
        this.epurseAfterRemainingValue = epurseAfterRemainingValue;
    }

    public void setEpurseBeforeRemainingValue(BigDecimal epurseBeforeRemainingValue) {
        this.epurseBeforeRemainingValue = epurseBeforeRemainingValue;
    }

    public void setEpurseStatus(Integer epurseStatus) {
        this.epurseStatus = epurseStatus;
    }

    public void setEstn(Integer estn) {
        this.estn = estn;
    }

    public void setLastReloadAmount(BigDecimal lastReloadAmount) {
        this.lastReloadAmount = lastReloadAmount;
    }

    public void setLastReloadDate(String lastReloadDate) {
        this.lastReloadDate = lastReloadDate;
    }

    public void setLastReloadDeviceId(Integer lastReloadDeviceId) {
        this.lastReloadDeviceId = lastReloadDeviceId;
    }

    public void setLastReloadEtsn(Integer lastReloadEtsn) {
        this.lastReloadEtsn = lastReloadEtsn;
    }

    public void setTransactionValue(BigDecimal transactionValue) {
        this.transactionValue = transactionValue;
    }
}
