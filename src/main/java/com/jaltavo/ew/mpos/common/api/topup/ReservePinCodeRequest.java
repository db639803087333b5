/*
 * Request body for reserving a PIN code. It names the cashier, the product gencode, a quantity and
 * a client transaction number, with an optional DTU amount and DTU target for products that need
 * them. Bean Validation annotations bound every field. Implementing PhoneNumberRequest and
 * CashierIdRequest lets shared code read and set the phone number and cashier ID through those
 * interfaces. The loyalty card number and phone number are hidden from the published schema but
 * are still accepted and validated.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.PhoneNumberRequest;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * ReservePinCodeRequest_V_1_4_6 declares the same schema name, TopupReservePinCodeRequest.
 */
@io.swagger.v3.oas.annotations.media.Schema(name = "TopupReservePinCodeRequest")
public class ReservePinCodeRequest implements PhoneNumberRequest, CashierIdRequest {
    /**
     * Required and non-blank, up to 20 characters. The description tells single-cashier merchants
     * to send their merchant id instead.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = "001",
            description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. " +
                    "If there are no multiple cashiers, please fill in the merchant id.",
            required = true,
            maxLength = 20)
    @NotBlank
    @Length(max = 20)
    private String cashierId;

    @io.swagger.v3.oas.annotations.media.Schema(example = " ",
            description = "DTU amount, if the product belongs to DTU type and " +
                    "amountRequired= true, " +
                    "you can find the amountRequired parameter from the response of the API \"products\"  ")
    @Digits(integer = 8, fraction = 2)
    private BigDecimal dtuAmount;

    @io.swagger.v3.oas.annotations.media.Schema(example = "+886123456789",
            description = "DTU target - if the product belongs to DTU type, and the product information requires filling in " +
                    "the DTU information, it represents phone number/card number/card serial ...etc")
    @Length(max = 40)
    private String dtuTarget;

    /**
     * Required and non-blank, up to 40 characters.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = "0200300393020",
            description = "Gencode of product",
            required = true)
    @NotBlank
    @Length(max = 40)
    private String gencode;

    /**
     * Hidden from the schema along with phoneNumber below, yet both are still length-checked when
     * a client sends them.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = " ",
            description = "Loyalty card number, ignore it",
            hidden = true)
    @Length(max = 21)
    private String loyaltyCardNumber;

    @io.swagger.v3.oas.annotations.media.Schema(example = " ",
            description = "Phone number, ignore it",
            hidden = true)
    @Length(max = 20)
    private String phoneNumber;

    @io.swagger.v3.oas.annotations.media.Schema(example = "1",
            description = "Quantity, current fixed to 1",
            required = true)
    @Digits(integer = 1, fraction = 0)
    @NotNull
    private Integer quantity;

    /**
     * Validation checks only the 16-character limit, so the schema's required flag is
     * documentation for clients. The 15-digit example fits the limit.
     */
    @io.swagger.v3.oas.annotations.media.Schema(example = "167534127046059",
            description = "Transaction number of client, Recommended unique value",
            required = true)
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
