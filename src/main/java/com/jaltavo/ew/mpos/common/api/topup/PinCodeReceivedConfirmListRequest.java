/*
 * Request that confirms PIN codes as received for a list of transaction reference numbers, with
 * optional credit card payment details and the cashier id. It implements CashierIdRequest, so code
 * that handles any such request can read or replace the cashier id.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.model.CreditCardPaymentInfo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import org.hibernate.validator.constraints.Length;

public class PinCodeReceivedConfirmListRequest implements CashierIdRequest {
    @Schema(example = "swagger.example.topup.receivedConfirm.PinCodeReceivedConfirmListRequest.cashierId", title = "Cashier ID, must same as cashierId in login / The Cashier ID of client side when called ecrLogin")
    @Length(max = 20)
    private String cashierId;

    @Schema(example = "swagger.example.topup.receivedConfirm.PinCodeReceivedConfirmListRequest.creditCardPaymentInfo", title = "Credit Card information")
    private CreditCardPaymentInfo creditCardPaymentInfo;

    @Schema(example = "swagger.example.topup.receivedConfirm.PinCodeReceivedConfirmListRequest.refnoArrayList", title = "Specify Reference Number Transaction List")
    @NotEmpty
    private String[] refnoArrayList;

    @Override
    public String getCashierId() {
        return cashierId;
    }

    public CreditCardPaymentInfo getCreditCardPaymentInfo() {
        return creditCardPaymentInfo;
    }

    /**
     * Returns the stored array itself, so a change a caller makes to an element is seen by this
     * request.
     */
    public String[] getRefnoArrayList() {
        return refnoArrayList;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setCreditCardPaymentInfo(CreditCardPaymentInfo creditCardPaymentInfo) {
        this.creditCardPaymentInfo = creditCardPaymentInfo;
    }

    public void setRefnoArrayList(String[] refnoArrayList) {
        this.refnoArrayList = refnoArrayList;
    }
}
