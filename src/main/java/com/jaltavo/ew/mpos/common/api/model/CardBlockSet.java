/*
 * Validated pair of numbers giving the reason and the sequence under which a card was blocked;
 * both are required, and each is limited in digit count by Bean Validation constraints when a
 * validator is run.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

public class CardBlockSet {
    @Schema(description = "Blacklist.CDBKLedREC.Reason Blacklist reason of the transaction. "
            + "Please refer to UAFC Coding Scheme version 8 section 2.5.2 - Blacklist Reason for details", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardBlockSet.blockReasonCode")
    @NotNull
    @Digits(fraction = 0, integer = 2) //range 2: maximum 2 length
    private Integer blockReasonCode;

    /**
     * Same rule with three digits, so 999 passes and 1000 fails.
     */
    @Schema(description = "FareMedia.GATApplicationContext.applicati onUnblockingNumber "
            + "The blocking sequence number that match the card blacklist. Blocksequencenumber will be 0 if blokingtype is 4 or 5.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardBlockSet.blockSequenceNumber")
    @NotNull
    @Digits(fraction = 0, integer = 3) //range 3: maximum 3 length
    private Integer blockSequenceNumber;

    public Integer getBlockReasonCode() {
        return blockReasonCode;
    }

    public Integer getBlockSequenceNumber() {
        return blockSequenceNumber;
    }

    public void setBlockReasonCode(Integer blockReasonCode) {
        this.blockReasonCode = blockReasonCode;
    }

    public void setBlockSequenceNumber(Integer blockSequenceNumber) {
        this.blockSequenceNumber = blockSequenceNumber;
    }
}
