/*
 * Request body that names an EVD transaction by its reference number, with an optional cashier ID
 * and a resend method. It implements CashierIdRequest, so shared code can read and set the cashier
 * ID without knowing this class. Each field has a length cap, and only the reference number must
 * be non-blank. The example values are dotted key strings rather than sample data.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class ResendPinCodeRequest implements CashierIdRequest {
    @io.swagger.v3.oas.annotations.media.Schema(example = "swagger.example.topup.resend.resendPinCodeRequest.cashierId", description = "Cashier ID")
    @Length(max = 20)
    private String cashierId;

    /**
     * Both checks apply: blank fails, and so does a 17-character reference, while 16 passes.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = "swagger.example.topup.resend.resendPinCodeRequest.referenceNumber", required = true,
            description = "EVD's transaction reference number")
    @NotBlank
    @Length(max = 16)
    private String referenceNumber;

    /**
     * Described as unused, yet a value longer than 3 characters is still rejected when sent.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = "swagger.example.topup.resend.resendPinCodeRequest.resendMethod", description = "No use")
    @Length(max = 3)
    private String resendMethod;

    @Override
    public String getCashierId() {
        return cashierId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getResendMethod() {
        return resendMethod;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setResendMethod(String resendMethod) {
        this.resendMethod = resendMethod;
    }
}
