/*
 * Monthly transaction summary: an amount total, a net price total, a quantity total and a list of
 * per-date entries, along with the inherited error. Each field has a plain getter and setter, and
 * no value is derived from another in this class.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class MonthlyTransactionResponse extends ApiResponse {
    @Schema(description = "Total Amount", example = "20")
    private BigDecimal totalAmount;

    @Schema(description = "Total Net Price", example = "20")
    private BigDecimal totalNetPrice;

    /**
     * A boxed Integer, so the quantity stays null rather than 0 when it is never set.
     */
    @Schema(description = "Total QTY", example = "1")
    private Integer totalQty;

    /**
     * Holds TransactionDate entries from the same package, stored by reference as given.
     */
    @Schema(description = "Transactions")
    private List<TransactionDate> transactions;

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getTotalNetPrice() {
        return totalNetPrice;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public List<TransactionDate> getTransactions() {
        return transactions;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalNetPrice(BigDecimal totalNetPrice) {
        this.totalNetPrice = totalNetPrice;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    public void setTransactions(List<TransactionDate> transactions) {
        this.transactions = transactions;
    }
}
