/*
 * Same shape as the unversioned transactions response, but its list holds Transaction_V_1_4_1
 * elements. Fields are reached through plain getters and void setters. toString here is a one-line
 * dump that relies on List.toString and each element's own toString, and it leaves out the
 * inherited error.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Transaction_V_1_4_1;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

public class GetTransactionsResponse_V_1_4_1 extends ApiResponse {
    /**
     * Primitive int, so it reads 0 until set; the totals and list default to null.
     */
    @Schema(description = "Total of result", example = "1")
    private int resultCount;

    @Schema(description = "Total Of Face Value", example = "20")
    private BigDecimal totalOfFaceValue;

    @Schema(description = "Total Of Net Price", example = "20")
    private BigDecimal totalOfNetPrice;

    @Schema(description = "Transaction list")
    private List<Transaction_V_1_4_1> transactionList;

    public int getResultCount() {
        return resultCount;
    }

    public BigDecimal getTotalOfFaceValue() {
        return totalOfFaceValue;
    }

    public BigDecimal getTotalOfNetPrice() {
        return totalOfNetPrice;
    }

    public List<Transaction_V_1_4_1> getTransactionList() {
        return transactionList;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setTotalOfFaceValue(BigDecimal totalOfFaceValue) {
        this.totalOfFaceValue = totalOfFaceValue;
    }

    public void setTotalOfNetPrice(BigDecimal totalOfNetPrice) {
        this.totalOfNetPrice = totalOfNetPrice;
    }

    public void setTransactionList(List<Transaction_V_1_4_1> transactionList) {
        this.transactionList = transactionList;
    }

    @Override
    public String toString() {
        // The list comes first and the scalars after it; a list of two elements prints as "[a, b]"
        // and an unset list as "null". The inherited error is not part of this string.
        return "GetTransactionsResponse_V_1_4_1{" +
                "transactionList=" + transactionList +
                ", resultCount=" + resultCount +
                ", totalOfFaceValue=" + totalOfFaceValue +
                ", totalOfNetPrice=" + totalOfNetPrice +
                '}';
    }
}
