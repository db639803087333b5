/*
 * Request confirming receipt of a PIN download. It carries the cashier, the count of PINs
 * confirmed, the serial of the last downloaded PIN and the product gencode.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ConfirmReceivedOrderRequest {

    @Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.",
            example = "001",
            maxLength = 20)
    private String cashierId;

    /**
     * A primitive, so it is 0 until set and can never be null.
     */
    @Schema(description = "ConfirmReceivedPincodeCount",
            example = "1")
    private int confirmReceivedPincodeCount;

    /**
     * Kept as a String, so leading zeros and long serials pass through unchanged.
     */
    @Schema(description = "DownlodOrderPinCodeLastSerial",
            example = "9000316455")
    private String downloadOrderPinCodeLastSerial;

    @Schema(description = "Gen Code",
            example = "0200300393020")
    private String genCode;

}
