/*
 * Transaction query result built around Transaction_V_1_4_6 elements, with a count, two BigDecimal
 * totals and the inherited error. Every setter returns this, so a response can be filled in one
 * chained expression. toString gives a single-line summary that omits the error.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Transaction_V_1_4_6;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class GetTransactionsResponse_V_1_4_6 extends ApiResponse {
    @Schema(description = "Total of result", example = "1")
    private int resultCount;

    /**
     * The schema text calls this a consumer price total, while the field and its accessors keep
     * the totalOfFaceValue name, so it is exposed under that name.
     */
    @Schema(description = "Total Of Consumer Price", example = "20")
    private BigDecimal totalOfFaceValue;

    @Schema(description = "Total Of Net Price", example = "20")
    private BigDecimal totalOfNetPrice;

    @Schema(description = "Transaction list")
    private List<Transaction_V_1_4_6> transactionList;

    public int getResultCount() {
        return resultCount;
    }

    public BigDecimal getTotalOfFaceValue() {
        return totalOfFaceValue;
    }

    public BigDecimal getTotalOfNetPrice() {
        return totalOfNetPrice;
    }

    public List<Transaction_V_1_4_6> getTransactionList() {
        return transactionList;
    }

    /**
     * Returning this lets calls be chained, e.g. new
     * GetTransactionsResponse_V_1_4_6().setResultCount(1).setTotalOfFaceValue(total); the
     * remaining setters follow the same pattern.
     */
    public GetTransactionsResponse_V_1_4_6 setResultCount(int resultCount) {
        this.resultCount = resultCount;
        return this;
    }

    public GetTransactionsResponse_V_1_4_6 setTotalOfFaceValue(BigDecimal totalOfFaceValue) {
        this.totalOfFaceValue = totalOfFaceValue;
        return this;
    }

    public GetTransactionsResponse_V_1_4_6 setTotalOfNetPrice(BigDecimal totalOfNetPrice) {
        this.totalOfNetPrice = totalOfNetPrice;
        return this;
    }

    public GetTransactionsResponse_V_1_4_6 setTransactionList(List<Transaction_V_1_4_6> transactionList) {
        this.transactionList = transactionList;
        return this;
    }

    @Override
    public String toString() {
        // Lists the transaction list first via List.toString, then the count and totals; a null
        // list or total prints as "null", and the error is not included.
        return "GetTransactionsResponse_V_1_4_6{" +
                "transactionList=" + transactionList +
                ", resultCount=" + resultCount +
                ", totalOfFaceValue=" + totalOfFaceValue +
                ", totalOfNetPrice=" + totalOfNetPrice +
                '}';
    }
}
