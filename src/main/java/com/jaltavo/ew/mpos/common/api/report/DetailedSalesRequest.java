/*
 * Request for a detailed sales report over a period, filtered by provider name and transaction
 * type. Every field is @NotNull. beginDate and endDate must each be exactly 12 characters. Because
 * @NotNull, unlike @NotBlank, accepts empty strings, an empty providerName or transactionType
 * passes validation.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class DetailedSalesRequest {

    /**
     * Only the length is checked, not the content: 202309231454 passes, while 20230923 fails as
     * too short.
     */
    @Schema(description = "Begin Date", example = "202309231454", format = "YYYYMMDDHHMI")
    @NotNull
    @Length(max = 12, min = 12)
    private String beginDate;

    @Schema(description = "End Date", example = "YYYYMMDDHHMI" , format = "YYYYMMDD")
    @NotNull
    @Length(max = 12, min = 12)
    private String endDate;

    @Schema(description = "Provider Name", example = "ExampleProvider")
    @NotNull
    private String providerName;

    @Schema(description = "Transaction Type", example = "MADA / Wallet / All")
    @NotNull
    private String transactionType;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
