/*
 * Query parameters for a monthly transaction report: optional EAN code and provider filters, a
 * scope letter and a required month. Only the month carries validation rules; the other fields are
 * accepted as they arrive.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class MonthlyTransactionResquest {
    /**
     * Optional filter arrays; with no constraints on them, a null or empty array passes
     * validation, and the setters keep the caller's array reference.
     */
    @Schema(description = "Ean Code Array", example = "[\"0200300393020\"]")
    private String[] eanCodes;

    @Schema(description = "Provider Id Array", example = "[21]")
    private Integer[] providerIds;

    /**
     * No constraint is attached, so any string or null passes; T and M are only listed in the
     * schema.
     */
    @Schema(description = "T= current terminal, M= current merchant",
            example = "M", allowableValues = {"T", "M"})
    private String requestType;

    /**
     * Must be non-null and exactly 6 characters; only length is checked, so "202302" passes, and
     * so does "2023-2".
     */
    @Schema(description = "Transaction Month. Format", example = "202302", format = "YYYYMM")
    @NotNull
    @Length(max = 6, min = 6)
    private String transactionMonth;

    public String[] getEanCodes() {
        return eanCodes;
    }

    public Integer[] getProviderIds() {
        return providerIds;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getTransactionMonth() {
        return transactionMonth;
    }

    public void setEanCodes(String[] eanCodes) {
        this.eanCodes = eanCodes;
    }

    public void setProviderIds(Integer[] providerIds) {
        this.providerIds = providerIds;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setTransactionMonth(String transactionMonth) {
        this.transactionMonth = transactionMonth;
    }
}
