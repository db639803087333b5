/*
 * Response that returns a cashier ID after a set-cashier request, beside the shared ApiResponse
 * fields.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class SetCashierResponse extends ApiResponse {
    @Schema(description = "Cashier ID", example = "swagger.example.salesChain.setCashier.setCashierResponse.cashierId")
    private String cashierId;

    public String getCashierId() {
        return cashierId;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }
}
