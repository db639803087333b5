/*
 * Response to a PIN download. It adds the cashier ID and one OrderDetailWithPinCode to the
 * ApiResponse base; that object carries the product gencode, its face value, a current quantity
 * and the PIN list.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class DownloadOrderResponse extends ApiResponse {

    @Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.",
            example = "001",
            maxLength = 20)
    private String cashierId;

    @Schema(description = "order detail with pinCode",
            example = "0200300393020")
    private OrderDetailWithPinCode orderDetailWithPinCode;
}
