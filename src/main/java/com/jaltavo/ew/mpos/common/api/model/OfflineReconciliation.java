/*
 * Carries one offline PIN sale report: product gencode, final PIN status, PIN serial, terminal ID
 * and transaction time, all as strings. The constraints are Bean Validation annotations that act
 * only when a validator checks the object; the setters themselves accept any value.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class OfflineReconciliation {

    @Schema(description = "EAN Code for EVD", example = "0200300393020")
    @NotBlank
    @Length(max = 40)
    private String gencode;

    /**
     * With max length 1 only a single code fits, but the listed letters are not enforced, so a
     * value such as X still passes validation.
     */
    @Schema(description = "The final state of the PIN. S:SOLD; D:Delivered; R:Received; H:Shipping, when you have received and sold this PIN, this field will be S", allowableValues = {"S", "D", "R"}, example = "S")
    @NotBlank
    @Length(max = 1)
    private String pinCodeStatus;

    @Schema(description = "Serial number of the PIN, When you call the API \"reservations\", you will receive the \"serial\" of \"pinCodePart\" in the response", example = "9000316456")
    @NotBlank
    @Length(max = 50)
    private String pincodeSerial;

    @Schema(description = "Please fill in the terminal ID, when calling the APIs \"ecrLogin\" or \"login\", you will receive the \"terminalId\" in the response", example = "70916892")
    @org.hibernate.validator.constraints.NotBlank
    @Length(max = 12)
    private String transactionTerminalId;

    /**
     * Only non-blankness is checked; the 14-character pattern shown in the example, such as
     * 20230201123456, is neither validated nor parsed here.
     */
    @Schema(description = "Transaction Time", example = "20230201123456", format = "yyyymmddhh24miss")
    @org.hibernate.validator.constraints.NotBlank
    private String transactionTime;

    public String getGencode() {
        return gencode;
    }

    public String getPinCodeStatus() {
        return pinCodeStatus;
    }

    public String getPincodeSerial() {
        return pincodeSerial;
    }

    public String getTransactionTerminalId() {
        return transactionTerminalId;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setGencode(String gencode) {
        this.gencode = gencode;
    }

    public void setPinCodeStatus(String pinCodeStatus) {
        this.pinCodeStatus = pinCodeStatus;
    }

    public void setPincodeSerial(String pincodeSerial) {
        this.pincodeSerial = pincodeSerial;
    }

    public void setTransactionTerminalId(String transactionTerminalId) {
        this.transactionTerminalId = transactionTerminalId;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
}
