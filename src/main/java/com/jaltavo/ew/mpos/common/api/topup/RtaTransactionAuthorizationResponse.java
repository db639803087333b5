/*
 * Holds what an RTA transaction authorization returns: a ticket and the amount, fee and total, all
 * as strings, on top of the common response fields inherited from ApiResponse. Setters store
 * whatever they are given.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class RtaTransactionAuthorizationResponse extends ApiResponse {

    @Schema(description = "ticket", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationResponse.ticket")
    private String ticket;

    /**
     * Text, not a number; per its description it is filled for reload transactions of type 7.
     */
    @Schema(description = "If transactionType= 7  amount of product", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationResponse.transactionAmount")
    private String transactionAmount;

    @Schema(description = "Fee calculated", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationResponse.transactionFee")
    private String transactionFee;

    /**
     * Nothing in this class adds the parts together or checks the sum, so whoever fills the
     * response must keep it consistent with the amount and fee.
     */
    @Schema(description = "Transaction amount + Fee + Surcharge", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationResponse.transactionTotal")
    private String transactionTotal;

    public String getTicket() {
        return ticket;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getTransactionTotal() {
        return transactionTotal;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionFee(String transactionFee) {
        this.transactionFee = transactionFee;
    }

    public void setTransactionTotal(String transactionTotal) {
        this.transactionTotal = transactionTotal;
    }
}
