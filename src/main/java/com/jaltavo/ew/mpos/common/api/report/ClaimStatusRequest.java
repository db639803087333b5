/*
 * Request for claim status data over a date range, checked by Bean Validation. beginDate and
 * endDate must be non-blank and at most 8 characters, written as YYYYMMDD. languageId must be
 * non-blank and at most 10 characters. requestType must be exactly one non-blank character. The
 * Schema lists T, M and A as its values, but only non-blankness and length are enforced, so a
 * value such as X also passes validation.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.DateBeginAndEndRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.ws.rs.DefaultValue;

import org.hibernate.validator.constraints.Length;

/**
 * Implements DateBeginAndEndRequest, so this request can be passed wherever that type is expected.
 */
public class ClaimStatusRequest implements DateBeginAndEndRequest {

    /**
     * 開始日期
     * ・日期格式：西元年月日
     * ・格式：YYYYMMDD
     */
    @Schema(description = "Begin Date", example = "20230101", required = true, format = "YYYYMMDD")
    @NotBlank
    @Length(max = 8)
    private String beginDate;

    /**
     * 結束日期
     * ・日期格式：西元年月日
     * ・格式：YYYYMMDD
     */
    @Schema(description = "End Date", example = "20230103", required = true, format = "YYYYMMDD")
    @NotBlank
    @Length(max = 8)
    private String endDate;

    /**
     * 語言 的ID
     */
    @Schema(description = "Language ID, unused fill 'en'", example = "en", required = true)
    @NotBlank
    @Length(max = 10)
    private String languageId;

    /**
     * 查詢範圍類型
     * T: 目前 terminal 的索賠狀態資料
     * M: 目前 merchant 的索賠狀態資料
     * A: 目前 unit(example: chain store) 的索賠狀態資料
     */
    @Schema(description = "T=all claim in current terminal, M=all claim in current merchant, /A=all claim in current unit(example:chain store)",
            example = "M", required = true,
            allowableValues = {"T","M","A"})
    @JsonProperty("requestType")
    @DefaultValue("T")
    @NotBlank
    @Length(max = 1)
    private String requestType;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLanguageId() {
        return languageId;
    }

    /**
     * Returns requestType as read from the JSON property requestType. The setters do no checks, so
     * values set directly are only checked when a validator runs over the object.
     */
    public String getRequestType() {
        return requestType;
    }


    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
