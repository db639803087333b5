/*
 * Date range for a period sales query; both ends are required and limited to exactly 8 characters.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class PeriodSalesRequest {
    /**
     * Both dates must be non-null and exactly 8 characters; their content and order are not
     * checked here.
     */
    @Schema(description = "End Date", example = "swagger.example.report.queryPeriodSales.PeriodSalesRequest.endDate", format = "YYYYMMDD")
    @NotNull
    @Length(max = 8, min = 8)
    private String endDate;

    @Schema(description = "Start Date", example = "swagger.example.report.queryPeriodSales.PeriodSalesRequest.startDate", format = "YYYYMMDD")
    @NotNull
    @Length(max = 8, min = 8)
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
