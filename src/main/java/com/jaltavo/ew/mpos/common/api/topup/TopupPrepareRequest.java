/*
 * Gathers the cashier, product gencode, optional top-up amount and target, and the client's
 * transaction number for a top-up preparation call. It extends ApiResponse, so it also carries
 * that base type's members. Its setters return this, so a request can be built in one chained
 * expression.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class TopupPrepareRequest extends ApiResponse {

    /**
     * Mandatory, and at most 20 characters.
     */
    @Schema(description = "Cashier ID, must same as cashierId in login / The Cashier ID of client side when called ecrLogin", example = "swagger.example.topup.reservations.reservePinCodeRequest.cashierId", required = true)
    @NotBlank
    @Length(max = 20)
    private String cashierId;
    /**
     * Optional at the validation level. The rule that it is needed when the product requires an
     * amount is not enforced by any annotation here. When present, up to 8 integer and 2 fraction
     * digits are allowed, so 12345678.99 passes.
     */
    @Schema(description = "DTU amount, when product.amountRequired = 1 this value is required", example = "swagger.example.topup.reservations.reservePinCodeRequest.dtuAmount")
    @Digits(integer = 8, fraction = 2)
    private BigDecimal dtuAmount;
    /**
     * Optional, and capped at 40 characters.
     */
    @Schema(description = "DTU target - According to the product setting, it represents phone number/card number/card serial ...etc", example = "swagger.example.topup.reservations.reservePinCodeRequest.dtuTarget")
    @Length(max = 40)
    private String dtuTarget;
    @Schema(description = "Gencode of product", example = "swagger.example.topup.reservations.reservePinCodeRequest.gencode", required = true)
    @NotBlank
    @Length(max = 40)
    private String gencode;
    /**
     * Only the 16-character cap is checked, so null or empty passes validation; required = true
     * only marks the field in the generated API schema.
     */
    @Schema(description = "Transaction number of client, Recommended unique value", example = "swagger.example.topup.reservations.reservePinCodeRequest.transactionNumber", required = true)
    @Length(max = 16)
    private String transactionNumber;

    public String getCashierId() {
        return cashierId;
    }

    public BigDecimal getDtuAmount() {
        return dtuAmount;
    }

    public String getDtuTarget() {
        return dtuTarget;
    }

    public String getGencode() {
        return gencode;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * Returns this for chaining, e.g. new TopupPrepareRequest().setCashierId(id).setGencode(code).
     */
    public TopupPrepareRequest setCashierId(String cashierId) {
        this.cashierId = cashierId;
        return this;
    }

    public TopupPrepareRequest setDtuAmount(BigDecimal dtuAmount) {
        this.dtuAmount = dtuAmount;
        return this;
    }

    public TopupPrepareRequest setDtuTarget(String dtuTarget) {
        this.dtuTarget = dtuTarget;
        return this;
    }

    public TopupPrepareRequest setGencode(String gencode) {
        this.gencode = gencode;
        return this;
    }

    public TopupPrepareRequest setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
        return this;
    }
}
