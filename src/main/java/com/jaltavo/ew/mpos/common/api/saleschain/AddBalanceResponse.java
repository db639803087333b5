/*
 * Result of adding balance: the balance before and after the operation plus a ticket string,
 * carried beside the shared ApiResponse fields.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class AddBalanceResponse extends ApiResponse {
    /**
     * Both balances are BigDecimal and stay null until the service sets them. The schema example
     * of 0 only documents the API and is not a default.
     */
    @Schema(description = "Before Balance", example = "0")
    private BigDecimal beforeBalance;

    @Schema(description = "Current Balance", example = "0")
    private BigDecimal currentBalance;

    @Schema(description = "Ticket", example = "")
    private String ticket;

   public AddBalanceResponse() {
   }

    public BigDecimal getBeforeBalance() {
        return beforeBalance;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public String getTicket() {
        return ticket;
    }

    public void setBeforeBalance(BigDecimal beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
