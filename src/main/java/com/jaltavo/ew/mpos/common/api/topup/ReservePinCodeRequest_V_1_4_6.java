/*
 * Request body for reserving a PIN code. It keeps the fields and validation limits of
 * ReservePinCodeRequest and adds a payment mode, with SC and SR exposed as constants. The schema
 * uses titles instead of descriptions and dotted key strings as examples. Unlike
 * ReservePinCodeRequest, the loyalty card number and phone number are not hidden from the schema.
 * The conditional rules in the titles, such as when a DTU amount or target is needed, are not
 * expressed by any annotation.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.PhoneNumberRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

@Schema(name = "TopupReservePinCodeRequest")
public class ReservePinCodeRequest_V_1_4_6 implements PhoneNumberRequest, CashierIdRequest {
    /**
     * The two payment mode codes named in the paymentMode title, SC for cash and SR for credit
     * card. The field itself is only limited to 3 characters, so any other short code also passes
     * validation. Comparing with PAYMENT_MODE_CASH.equals(getPaymentMode()) gives false rather
     * than an exception when no mode was sent.
     */
    public static final String PAYMENT_MODE_CASH = "SC";
    public static final String PAYMENT_MODE_CREDIT_CARD = "SR";

    /**
     * Required and non-blank, up to 20 characters. The title asks for the same cashier ID used at
     * login, but nothing in this class compares the two.
     */
    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.cashierId",
            required = true,
            title = "Cashier ID, must same as cashierId in login / The Cashier ID of client side when called ecrLogin"
    )
    @NotBlank
    @Length(max = 20)
    private String cashierId;

    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.dtuAmount",
            title = "DTU amount, when product.amountRequired = 1 this value is required"
    )
    @Digits(integer = 8, fraction = 2)
    private BigDecimal dtuAmount;

    /**
     * Per the title, needed when product.distributionMode is D or A. Only the 40-character cap is
     * enforced.
     */
    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.dtuTarget",
            title = "DTU target, when product.distributionMode = D or A this value is required"
    )
    @Length(max = 40)
    private String dtuTarget;

    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.gencode",
            required = true,
            title = "Gencode of product"
    )
    @NotBlank
    @Length(max = 40)
    private String gencode;


    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.loyaltyCardNumber",
            title = "Loyalty card number, ignore it"
    )
    @Length(max = 21)
    private String loyaltyCardNumber;

    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.paymentMode",
            title = "Payment Mode: SC = Cash, SR = Credit Card"
    )
    @Length(max = 3)
    private String paymentMode;

    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.phoneNumber",
            title = "Phone number, ignore it"
    )
    @Length(max = 20)
    private String phoneNumber;

    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.quantity",
            required = true,
            title = "Quantity, current fixed to 1"
    )
    @Digits(integer = 1, fraction = 0)
    @NotNull
    private Integer quantity;

    /**
     * Only the 16-character limit is validated, although the schema marks the field required.
     */
    @Schema(
            example = "swagger.example.topup.reservations.reservePinCodeRequest.transactionNumber",
            required = true,
            title = "Transaction number of client, Recommended unique value"
    )
    @Length(max = 16)
    private String transactionNumber;

    @Override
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

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }


    public void setDtuAmount(BigDecimal dtuAmount) {
        this.dtuAmount = dtuAmount;
    }

    public void setDtuTarget(String dtuTarget) {
        this.dtuTarget = dtuTarget;
    }

    public void setGencode(String gencode) {
        this.gencode = gencode;
    }

    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        this.loyaltyCardNumber = loyaltyCardNumber;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }
}
