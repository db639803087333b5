/*
 * Query for one cashier's shift sales on a single date; both values are required.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class ShiftSalesRequest {

    /**
     * Only NotNull applies, so an empty string passes; there is no length or format rule.
     */
    @Schema(description = "Query Cashier Id.", example = "001")
    @NotNull
    private String queryCashierId;

    /**
     * Must be non-null and exactly 8 characters, e.g. "20230301"; only the length is checked, not
     * the digits.
     */
    @Schema(description = "Query Date", example = "20230301", format = "YYYYMMDD")
    @NotNull
    @Length(max = 8, min = 8)
    private String queryDate;

    public String getQueryCashierId() {
        return queryCashierId;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryCashierId(String queryCashierId) {
        this.queryCashierId = queryCashierId;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
