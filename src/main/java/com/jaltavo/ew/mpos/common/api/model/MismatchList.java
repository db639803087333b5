/*
 * Holds one reconciliation mismatch as paired client and server values for the same transaction:
 * amount, gencode, pincode serial, transaction number and status, plus a single reference number
 * and terminal ID. Every field has a plain getter and a void setter with no checks, so any field
 * may be null. The class compares nothing itself and keeps no rule linking the client side to the
 * server side.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

/**
 * Client-prefixed fields carry what the terminal reported and server-prefixed fields what the
 * server recorded; each pair has the same type, so the two members can be compared directly.
 */
public class MismatchList {

    /**
     * BigDecimal.equals also compares scale, so 20 and 20.00 are unequal under equals while
     * compareTo returns 0; use compareTo when deciding whether the client and server amounts
     * really differ.
     */
    @Schema(description = "the transaction data in terminal side", example = "20")
    private BigDecimal clientAmount;

    @Schema(description = "the transaction data in terminal side", example = "0200300393020")
    private String clientGencode;

    @Schema(description = "the transaction data in terminal side", example = "9000316456")
    private String clientPincodeSerial;

    @Schema(description = "the transaction data in terminal side", example = " ")
    private String clientTransactionNumber;

    /**
     * The allowable values are schema documentation only; nothing in this class rejects a status
     * outside R, C, Y or N, and the same holds for the server status.
     */
    @Schema(description = "the transaction status in terminal side. R/Reserved;C/Confirmed;Y/Receive Confirmed;N/Canceled", allowableValues = {"R", "C", "Y", "N"}, example = "S")
    private String clientTransactionStatus;

    /**
     * Reference number and terminal ID have no client counterpart; each is one value for the whole
     * record.
     */
    @Schema(description = "the transaction data in server side", example = "167534127046060")
    private String referenceNumber;

    @Schema(description = "the transaction data in server side", example = "20")
    private BigDecimal serverAmount;

    @Schema(description = "the transaction data in server side", example = "0200300393020")
    private String serverGencode;

    @Schema(description = "the transaction data in server side", example = "9000316456")
    private String serverPincodeSerial;

    @Schema(description = "the transaction data in server side", example = "112345")
    private String serverTransactionNumber;

    @Schema(description = "the transaction status in server side. R/Reserved;C/Confirmed;Y/Receive Confirmed;N/Canceled", allowableValues = {"R", "C", "Y", "N"}, example = "S")
    private String serverTransactionStatus;

    @Schema(description = "the transaction data in server side", example = "70916892")
    private String terminalId;

    public BigDecimal getClientAmount() {
        return clientAmount;
    }

    public String getClientGencode() {
        return clientGencode;
    }

    public String getClientPincodeSerial() {
        return clientPincodeSerial;
    }

    public String getClientTransactionNumber() {
        return clientTransactionNumber;
    }

    public String getClientTransactionStatus() {
        return clientTransactionStatus;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public BigDecimal getServerAmount() {
        return serverAmount;
    }

    public String getServerGencode() {
        return serverGencode;
    }

    public String getServerPincodeSerial() {
        return serverPincodeSerial;
    }

    public String getServerTransactionNumber() {
        return serverTransactionNumber;
    }

    public String getServerTransactionStatus() {
        return serverTransactionStatus;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setClientAmount(BigDecimal clientAmount) {
        this.clientAmount = clientAmount;
    }

    public void setClientGencode(String clientGencode) {
        this.clientGencode = clientGencode;
    }

    public void setClientPincodeSerial(String clientPincodeSerial) {
        this.clientPincodeSerial = clientPincodeSerial;
    }

    public void setClientTransactionNumber(String clientTransactionNumber) {
        this.clientTransactionNumber = clientTransactionNumber;
    }

    public void setClientTransactionStatus(String clientTransactionStatus) {
        this.clientTransactionStatus = clientTransactionStatus;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so sharing it with the caller cannot
     * change this amount later.
     */
    public void setServerAmount(BigDecimal serverAmount) {
        this.serverAmount = serverAmount;
    }

    public void setServerGencode(String serverGencode) {
        this.serverGencode = serverGencode;
    }

    public void setServerPincodeSerial(String serverPincodeSerial) {
        this.serverPincodeSerial = serverPincodeSerial;
    }

    public void setServerTransactionNumber(String serverTransactionNumber) {
        this.serverTransactionNumber = serverTransactionNumber;
    }

    public void setServerTransactionStatus(String serverTransactionStatus) {
        this.serverTransactionStatus = serverTransactionStatus;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
