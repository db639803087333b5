/*
 * Accumulates a summary for one code and name: how many results succeeded, how many failed, and
 * amount and fee values that the caller sets directly.
 */
package com.jaltavo.ew.mpos.android.model;

import java.math.BigDecimal;

public class TransactionSummary2 {
    /**
     * Each call adds one to exactly one counter, so successCount plus failureCount equals the
     * number of results recorded. Both counts start at 0, and amount and fee stay null until they
     * are set.
     */
    public void recordResult(boolean success) {
        if (success)
            successCount++;
        else
            failureCount++;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String code;
    private String name;
    private int successCount;
    private int failureCount;
    private BigDecimal amount;
    private BigDecimal fee;
}
