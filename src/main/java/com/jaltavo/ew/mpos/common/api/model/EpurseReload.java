/*
 * Carries the ePurse reload part of a reconciliation request: purse values before and after the
 * operation, status and sequence counters, details of the last reload, and the payment used. Bean
 * Validation annotations set presence and digit limits, which a validator checks once the object
 * is filled. The setter for the payment mean type is the exception: it checks its argument at once
 * against ConversionTable.RTA_PAYMENT_MEAN_TYPES and passes a miss to FieldValidator.rejectValue.
 * Every other accessor only reads or writes its field.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.jaltavo.ew.mpos.common.api.conversion.ConversionTable;
import com.jaltavo.ew.mpos.common.api.conversion.RtaPaymentMeanType;
import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class EpurseReload {

    @Schema(description = "FareMedia.GATTPurseValue.tPurseValue after transaction made Remaining value of ePurse after making the transaction", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.epurseAfterRemainingValue")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal epurseAfterRemainingValue;

    @Schema(description = "FareMedia.GATTPurseValue.tPurseValue before transaction made Remaining value of ePurse before making the transaction", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.epurseBeforeRemainingValue")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal epurseBeforeRemainingValue;

    @Schema(description = "FareMedia.GATTPurseContext.tPurseStatu " +
            "s The status of the corresponding product. " +
            "0 - Initialised " +
            "1 - Enabled " +
            "2 - Disabled " +
            "3 - Blocked", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.epurseStatus")
    @Digits(integer=1, fraction=0)
    @NotNull
    private Integer epurseStatus;

    /**
     * Allows up to six digits, so 999999 is the largest positive value that passes.
     */
    @Schema(description = "FareMedia.GATTPurseContext.tPurseSequ " +
            "enceNumber (counter after operation) " +
            "Transaction sequence number of ePurse. The number increases when the remainingvalue changes", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.estn")
    @Digits(integer=6, fraction=0)
    @NotNull
    public Integer estn;

    @Schema(description = "FareMedia.GATTPurseLog.base.eventPrice Amount Last reload value. This value should be positive at all time", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.lastReloadAmount")
    @Digits(integer=5, fraction=2)
    @NotNull
    private BigDecimal lastReloadAmount;

    /**
     * Kept as text: only its presence is checked, not the date layout named in the description.
     */
    @Schema(description = "FareMedia.GATTPurseLog.base.eventDate " +
            "Stamp + eventTimeStamp " +
            "Time of the last reload transaction (YYYY-MM-DD(GST))", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.lastReloadDate")
    @NotNull
    private String lastReloadDate;

    @Schema(description = "FareMedia.GATTPurseLog.base.eventDevi " +
            "ce " +
            "Device ID of last reload transaction. Default : 0", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.lastReloadDeviceId")
    @Digits(integer=8, fraction=0)
    @NotNull
    private Integer lastReloadDeviceId;

    @Schema(description = "FareMedia.GATTPurseLog.base.eventSerialNumber " +
            "Transaction sequence number of ePurse during last reload.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.lastReloadEtsn")
    @Digits(integer=6, fraction=0)
    @NotNull
    private Integer lastReloadEtsn;

    @Schema(description = "rtaPaymentId", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaPaymentId")
    @Length(max = 10)
    private String rtaPaymentId;

    @Schema(description = "rtaPaymentMeansType", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaPaymentMeansType")
    @Digits(integer=2, fraction=0)
    @NotNull
    private int rtaPaymentMeansType;

    /**
     * Stored as given; nothing here derives it from the before and after values. Per its
     * description, before 50.00 and after 45.50 give 4.50, and before 45.50 and after 50.00 give
     * -4.50.
     */
    @Schema(description = "The transaction value deducted from or rebated on ePurse of card. This value is positive if (Epurse before Remaining Value) is >= (Epurse after Remaining Value). This value is negative if (Epurse before Remaining Value) is < (Epurse after Remaining Value)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.transactionValue")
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

    public String getRtaPaymentId() {
        return rtaPaymentId;
    }

    public int getRtaPaymentMeansType() {
        return rtaPaymentMeansType;
    }

    public BigDecimal getTransactionValue() {
        return transactionValue;
    }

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

    public void setRtaPaymentId(String rtaPaymentId) {
        this.rtaPaymentId = rtaPaymentId;
    }

    /**
     * Scans the whole table both to test membership and to build the list of allowed codes for the
     * rejection message, then stores the argument. Example: if the table's payment types were 1, 2
     * and 5 and the argument 3, values ends as "1, 2, 5", anyMatch stays false, and rejectValue
     * gets the message "only can be :  1, 2, 5".
     */
    public void setRtaPaymentMeansType(int rtaPaymentMeansType) {

        boolean anyMatch = false;
        String values = "";
        for(RtaPaymentMeanType rtaPaymentMeanType: ConversionTable.RTA_PAYMENT_MEAN_TYPES){

            // The separator is added only once values already holds something, giving a
            // comma-separated list with no leading or trailing comma.
            values += (values.isEmpty() ? "": ", ") + rtaPaymentMeanType.getPaymentType();
            // A match sets the flag but does not end the loop, since every code is still needed
            // for the message.
            if(rtaPaymentMeanType.getPaymentType()==rtaPaymentMeansType) anyMatch=true;
        }
        // report a value that is not one of the known payment mean types
        if(!anyMatch)
            FieldValidator.rejectValue("epurseReload", rtaPaymentMeansType, "rtaPaymentMeansType", new EpurseReload(), this.getClass(), int.class, "only can be :  "+values);

        // Written only after the scan and any rejection call have returned.
        this.rtaPaymentMeansType = rtaPaymentMeansType;
    }

    public void setTransactionValue(BigDecimal transactionValue) {
        this.transactionValue = transactionValue;
    }
}
