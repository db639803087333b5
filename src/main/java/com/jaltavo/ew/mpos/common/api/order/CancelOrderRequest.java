/*
 * Request body for cancelling an order. It carries only the cashier who performs the cancellation,
 * is typed as a CashierIdRequest, and gets its getter and setter from Lombok.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CancelOrderRequest implements CashierIdRequest {

    @Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.",
            example = "swagger.example.cashierId",
            maxLength = 20)
    private String cashierId;
}
