/*
 * Returns the merchant's balance and a time value after a shift action, alongside the inherited
 * ApiResponse fields.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class ShiftActionResponse extends ApiResponse {

    /**
     * BigDecimal keeps the balance's exact decimal scale, unlike a binary floating-point type.
     */
    @Schema(description = "current merchant balance", example = "swagger.example.topup.shift.shiftActionResponse.balance")
    private BigDecimal balance;
    @Schema(description = "current time", example = "swagger.example.topup.shift.shiftActionResponse.time")
    private String time;

    public BigDecimal getBalance() {
        return balance;
    }

    public String getTime() {
        return time;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
