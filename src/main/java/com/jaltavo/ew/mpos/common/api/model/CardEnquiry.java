/*
 * Card state sent to the server during an enquiry: reload flag, validity window, product code and
 * remaining value as strings, plus recent card history entries and the last reload record. Only
 * the validity window is constrained, and only when Bean Validation runs on the object.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.jaltavo.ew.mpos.common.api.topup.RtaCardHistoryForEnquiry;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;

public class CardEnquiry {
    @Schema(description = "Auto Reload", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.autoReload")
    private String autoReload;
    
    @Schema(description = "Effettive date, example: 22/11/08-29/11/08(DD/MM/YY-DD/MM/YY)", 
    		example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.effectiveDate")
    @Pattern(regexp = "^(\\d\\d)/(\\d\\d)/(\\d\\d)(-)(\\d\\d)/(\\d\\d)/(\\d\\d)$", message = "Time format is DD/MM/YY-DD/MM/YY")
    @Length(max = 17)
    private String effectiveDate;

    /**
     * Held as free text with no format or length constraint.
     */
    @Schema(description = "Send to server the last eight card logs of the reload transactions", 
    		example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.productCode")
    private String productCode;

    @Schema(description = "remaining Value", 
    		example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.cardEnquiry.remainingValue")
    private String remainingValue;

    /**
     * Nullable list; nothing here limits how many entries it holds.
     */
    @Schema(description = "Send to server the last eight card logs of the transactions")
    private List<RtaCardHistoryForEnquiry> rtaCardHistoryForEnquiry;

    @Schema(description = "Send to server the last card logs of the reload transactions")
    private RtaLastReload rtaLastReload;

    public String getAutoReload() {
        return autoReload;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRemainingValue() {
        return remainingValue;
    }

    public List<RtaCardHistoryForEnquiry> getRtaCardHistoryForEnquiry() {
        return rtaCardHistoryForEnquiry;
    }

    public RtaLastReload getRtaLastReload() {
        return rtaLastReload;
    }

    public void setAutoReload(String autoReload) {
        this.autoReload = autoReload;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRemainingValue(String remainingValue) {
        this.remainingValue = remainingValue;
    }

    public void setRtaCardHistoryForEnquiry(List<RtaCardHistoryForEnquiry> rtaCardHistoryForEnquiry) {
        this.rtaCardHistoryForEnquiry = rtaCardHistoryForEnquiry;
    }

    public void setRtaLastReload(RtaLastReload rtaLastReload) {
        this.rtaLastReload = rtaLastReload;
    }
}
