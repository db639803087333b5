/*
 * Request that carries only a cashier id for confirming PIN codes as received. It implements
 * CashierIdRequest for code that handles requests generically.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import org.hibernate.validator.constraints.Length;

public class PinCodeReceivedConfirmRequest implements CashierIdRequest {
    @Schema(description = "Cashier ID, must same as cashierId in login / The Cashier ID of client side when called ecrLogin", example = "swagger.example.topup.receivedConfirm.pinCodeReceivedConfirmRequest.cashierId")
    @Length(max = 20)
    private String cashierId;

    @Override
    public String getCashierId() {
        return cashierId;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }
}
