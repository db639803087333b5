/*
 * Response to confirming a PIN code reservation: it carries a success message, the delivery type
 * and the PIN code transaction, on top of the error data it inherits from ApiResponse. The getters
 * and setters only store and return values and check nothing. toString flattens the nested
 * transaction into a readable text block.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransaction_V_1_4_4;

import io.swagger.v3.oas.annotations.media.Schema;

public class ConfirmPinCodeReservationResponse_V_1_4_4 extends ApiResponse {

    @Schema(description = "success messages", example = " ")
    private String confirmSuccessMessage;

    /**
     * The field is a free String. The allowableValues list of P, S and M only documents the
     * schema, and nothing in this class rejects any other letter.
     */
    @Schema(description = "Delivery Type: P = Printer, will get ticket layout in response /S = SMS, NO ticket layout in response, /M = Mail, NO ticket layout in response",
            example = "P",
            allowableValues = {"P","S","M"})
    private String deliveryType;

    @Schema(description = "Pincode transaction")
    private PinCodeTransaction_V_1_4_4 pinCodeTransaction;

    public String getConfirmSuccessMessage() {
        return confirmSuccessMessage;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public PinCodeTransaction_V_1_4_4 getPinCodeTransaction() {
        return pinCodeTransaction;
    }

    public void setConfirmSuccessMessage(String confirmSuccessMessage) {
        this.confirmSuccessMessage = confirmSuccessMessage;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setPinCodeTransaction(PinCodeTransaction_V_1_4_4 pinCodeTransaction) {
        this.pinCodeTransaction = pinCodeTransaction;
    }

    @Override
    public String toString() {
        // Every printed field starts as an empty string, so when pinCodeTransaction is null the
        // output still has each key, with nothing after it.
        String referenceNumber = "";
        String amount = "";
        String totalLoyaltyCardPoints = "";
        String originalLoyaltyCardPoints = "";
        String newLoyaltyCardPoints = "";

        // Without this guard, every getter call below would throw a NullPointerException on a
        // response that has no transaction.
        if (this.pinCodeTransaction != null) {
            // The reference number is copied as it is. If it is null, the string concatenation
            // below prints the text null.
            referenceNumber = this.pinCodeTransaction.getReferenceNumber();
            amount = String.valueOf(this.pinCodeTransaction.getAmount());
            totalLoyaltyCardPoints = String.valueOf(this.pinCodeTransaction.getTotalLoyaltyCardPoints());
            originalLoyaltyCardPoints = String.valueOf(this.pinCodeTransaction.getOriginalLoyaltyCardPoints());
            newLoyaltyCardPoints = String.valueOf(this.pinCodeTransaction.getNewLoyaltyCardPoints());
        }
        // The inherited getError() value is placed between the braces of the error block as it is.
        // The delivery type is added at the end without indentation, so a null deliveryType prints
        // as the text null.
        return "{\n" +
                "    error: {\n" + this.getError() + "\n" +
                "    }\n" +
                "    referenceNumber: " + referenceNumber + "\n" +
                "    amount: " + amount + "\n" +
                "    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n" +
                "    originalLoyaltyCardPoints: " + originalLoyaltyCardPoints + "\n" +
                "    newLoyaltyCardPoints: " + newLoyaltyCardPoints + "\n" + "delivery type: " + this.deliveryType + "\n" +
                "}";
    }
}
