/*
 * Transaction query result whose list holds Transaction_V_1_4_8 elements, alongside a count, two
 * BigDecimal totals and the error from ApiResponse. The setters return the same instance for
 * chaining instead of void. toString produces a compact single line built from the fields, without
 * the error.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Transaction_V_1_4_8;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class GetTransactionsResponse_V_1_4_8 extends ApiResponse {
    @Schema(description = "Total of result", example = "1")
    private int resultCount;

    /**
     * Documented in the schema as a consumer price total, but the field and accessors keep the
     * face value name.
     */
    @Schema(description = "Total Of Consumer Price", example = "20")
    private BigDecimal totalOfFaceValue;

    @Schema(description = "Total Of Net Price", example = "20")
    private BigDecimal totalOfNetPrice;

    @Schema(description = "Transaction list")
    private List<Transaction_V_1_4_8> transactionList;

    public int getResultCount() {
        return resultCount;
    }

    public BigDecimal getTotalOfFaceValue() {
        return totalOfFaceValue;
    }

    public BigDecimal getTotalOfNetPrice() {
        return totalOfNetPrice;
    }

    public List<Transaction_V_1_4_8> getTransactionList() {
        return transactionList;
    }

    /**
     * Each setter assigns and returns this, so several fields can be set in one chained statement,
     * e.g. setResultCount(3).setTransactionList(list).
     */
    public GetTransactionsResponse_V_1_4_8 setResultCount(int resultCount) {
        this.resultCount = resultCount;
        return this;
    }

    public GetTransactionsResponse_V_1_4_8 setTotalOfFaceValue(BigDecimal totalOfFaceValue) {
        this.totalOfFaceValue = totalOfFaceValue;
        return this;
    }

    public GetTransactionsResponse_V_1_4_8 setTotalOfNetPrice(BigDecimal totalOfNetPrice) {
        this.totalOfNetPrice = totalOfNetPrice;
        return this;
    }

    public GetTransactionsResponse_V_1_4_8 setTransactionList(List<Transaction_V_1_4_8> transactionList) {
        this.transactionList = transactionList;
        return this;
    }

    @Override
    public String toString() {
        // The list prints through List.toString and its elements' toString, followed by the count
        // and totals; null values show as "null".
        return "GetTransactionsResponse_V_1_4_8{" +
                "transactionList=" + transactionList +
                ", resultCount=" + resultCount +
                ", totalOfFaceValue=" + totalOfFaceValue +
                ", totalOfNetPrice=" + totalOfNetPrice +
                '}';
    }
}
