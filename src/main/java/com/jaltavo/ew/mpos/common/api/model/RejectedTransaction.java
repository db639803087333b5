/*
 * Records one transaction a device refused: a reason code, the type of action refused and, for
 * whitelist cases, the whitelist sequence number on the card. Both codes are required under
 * validation. The sequence number has no @NotNull, so the annotations accept null for it whatever
 * the type number is. Like the other models, its constraints apply only when a validator is run on
 * the object.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

public class RejectedTransaction {

    /**
     * Two integral digits allow up to 99, so codes beyond the four listed in the description also
     * pass.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rejectedTransaction.rejectReason", description =
            "The reason code for rejecting the transaction. 1 – Whitelist specified Product Sequence Number not found 2 – Concession Expired 3 – Whitelist action type not found 4 – Other Whitelist rejection")
    @Digits(integer = 2, fraction = 0)
    @NotNull
    private Integer rejectReason;

    /**
     * Two integral digits allow 0 to 99. The value 0 is the whitelist-execution case, the one in
     * which whitelistSequenceNumberOnCard is described as required.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rejectedTransaction.rejectedTransactionTypeNumber", description =
            "To specify which action is rejected when a device try to execute: 2 - Product Sale 7 - ePurse Reload 0 - Whitelist execution")
    @Digits(integer = 2, fraction = 0)
    @NotNull
    private Integer rejectedTransactionTypeNumber;

    /**
     * At most four integral digits, up to 9999. It is optional under validation and is meant to be
     * filled when the rejected type number is 0.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rejectedTransaction.whitelistSequenceNumberOnCard", description =
            "FareMedia.GATApplicationContext.applicati onLastServedOrder Current whitelist sequence number on card. Optional field. Required when field \"Rejected Transaciton Type Number\" is 0. Used in case whitelist item found for the card, but no whitelist item match the sequence number on card. It is used to synchronize the whitelist sequence number on card with the number in level 4.")
    @Digits(integer = 4, fraction = 0)
    private Integer whitelistSequenceNumberOnCard;


    public Integer getRejectReason() {
        return rejectReason;
    }

    public Integer getRejectedTransactionTypeNumber() {
        return rejectedTransactionTypeNumber;
    }

    public Integer getWhitelistSequenceNumberOnCard() {
        return whitelistSequenceNumberOnCard;
    }

    public void setRejectReason(Integer rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setRejectedTransactionTypeNumber(Integer rejectedTransactionTypeNumber) {
        this.rejectedTransactionTypeNumber = rejectedTransactionTypeNumber;
    }

    public void setWhitelistSequenceNumberOnCard(Integer whitelistSequenceNumberOnCard) {
        this.whitelistSequenceNumberOnCard = whitelistSequenceNumberOnCard;
    }

}
