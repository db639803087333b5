/*
 * Holds one transaction line of a reconciliation request, with size and presence limits on its
 * fields that apply only when a validator runs on the object. The required fields are the ones
 * marked @NotNull or @NotBlank. ecrNumber, transactionCashierId and transactionNumber carry only
 * @Length, which accepts null, so they may be absent. toString prints the fields in a fixed order
 * of its own.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class ReconciliationList {

    @Schema(description = "Amount of the transaction",example = "20")
    @Digits(integer = 8, fraction = 2)
    @NotNull
    private BigDecimal amount;

    /**
     * Optional, at most 10 characters.
     */
    @Schema(description = "ECR number or cash register number",example = "12345678")
    @Length(max=10)
    private String ecrNumber;

    @Schema(description = "EAN Code of the transaction",example = "0200300393020")
    @NotBlank
    @Length(max=40)
    private String gencode;

    /**
     * Required and at most 50 characters; the stored text is not checked to be numeric.
     */
    @Schema(description = "Serial number of the PIN, When you call the API \"reservations\", you will receive the \"serial\" of \"pinCodePart\" in the response",example = "9000316455")
    @NotBlank
    @Length(max=50)
    private String pincodeSerial;

    /**
     * Required text of at most 16 characters, so the 15-digit example fits with one character to
     * spare.
     */
    @Schema(description = "EVD's transaction reference number",example = "167534127046060")
    @NotBlank
    @Length(max=16)
    private String referenceNumber;

    /**
     * Optional, at most 20 characters.
     */
    @Schema( description = "Cashier Id of the person who did the transaction (optional)",example = "001")
    @Length(max=20)
    private String transactionCashierId;

    @Schema( description = "transaction number",example = " ")
    @Length(max=16)
    private String transactionNumber;

    @Schema(description = "Transaction the final message of stop. R : reservation\\Y : confirmation\\N : cancellation",example = "Y",allowableValues = {"R", "Y", "N"})
    @NotBlank
    @Length(max=1)
    private String transactionStatus;

    /**
     * Required and at most 12 characters.
     */
    @Schema( description = "The POS terminal ID did the transaction",example = "70916892")
    @NotBlank
    @Length(max=12)
    private String transactionTerminalId;

    @Schema( description = "Transaction Time of the transaction",example = "20230102112505", format = "yyyymmddhh24miss")
    @NotBlank
    private String transactionTime;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getEcrNumber() {
        return ecrNumber;
    }

    public String getGencode() {
        return gencode;
    }

    public String getPincodeSerial() {
        return pincodeSerial;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTransactionCashierId() {
        return transactionCashierId;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTerminalId() {
        return transactionTerminalId;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setEcrNumber(String ecrNumber) {
        this.ecrNumber = ecrNumber;
    }

    public void setGencode(String gencode) {
        this.gencode = gencode;
    }

    public void setPincodeSerial(String pincodeSerial) {
        this.pincodeSerial = pincodeSerial;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTransactionCashierId(String transactionCashierId) {
        this.transactionCashierId = transactionCashierId;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTerminalId(String transactionTerminalId) {
        this.transactionTerminalId = transactionTerminalId;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * The field order here differs from the declaration order, and a null field prints as "null".
     */
    @Override
    public String toString() {
        return "{" +
                "\n" +
                "    referenceNumber: " + referenceNumber +
                "\n" +
                "\t   transactionTerminalId: " + transactionTerminalId +
                "\n" +
                "    transactionTime: " + transactionTime +
                "\n" +
                "    gencode: " + gencode +
                "\n" +
                "    pincodeSerial: " + pincodeSerial +
                "\n" +
                "    amount: " + amount +
                "\n" +
                "    transactionStatus: " + transactionStatus +
                "\n" +
                "    ecrNumber: " + ecrNumber +
                "\n" +
                "    transactionCashierId: " + transactionCashierId +
                "\n" +
                "    transactionNumber: " + transactionNumber +
                "\n" +
                "}";
    }
}
