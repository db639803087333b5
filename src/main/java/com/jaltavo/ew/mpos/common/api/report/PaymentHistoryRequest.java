/*
 * Input for a payment history report: a date range and a report type, each required. Validation
 * enforces presence and the length of the dates only.
 */
package com.jaltavo.ew.mpos.common.api.report;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class PaymentHistoryRequest {
    /**
     * Both dates must be non-null and exactly 8 characters; digits, calendar validity and whether
     * begin precedes end are not checked here.
     */
    @Schema(description = "Query Date From", example = "20230301", format = "YYYYMMDD")
    @NotNull
    @Length(max = 8, min = 8)
    private String beginDate;

    @Schema(description = "Query Date To", example = "20230301", format = "YYYYMMDD")
    @NotNull
    @Length(max = 8, min = 8)
    private String endDate;

    /**
     * Only NotNull applies, so an empty string passes; the schema example lists Payment and
     * Commission, but no value set is enforced.
     */
    @Schema(description = "Report Type", example = "Payment / Commission")
    @NotNull
    private String reportType;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReportType() {
        return reportType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
