/*
 * Request that names a business date and a transaction date, both documented as YYYYMMDD strings,
 * for a reconciliation result. Neither date has a length or format constraint, so any string or
 * null passes.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import io.swagger.v3.oas.annotations.media.Schema;

public class ReconciliationResultRequest {
    /**
     * The business date and the transaction date may differ: the examples are 20230301 and
     * 20230310.
     */
    @Schema(description = "Business Date of the transaction", example = "20230301", format = "YYYYMMDD")
    private String businessDate;

    @Schema(description = "Transaction Date of the transaction", example = "20230310", format = "YYYYMMDD")
    private String transactionDate;

    public String getBusinessDate() {
        return businessDate;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
