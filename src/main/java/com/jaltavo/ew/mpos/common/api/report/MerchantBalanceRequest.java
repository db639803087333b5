/*
 * Input for a merchant balance query: a begin and end date plus a one-letter request type. The
 * date accessors implement DateBeginAndEndRequest, so code written against that interface can read
 * and set the range. Validation annotations bound the field lengths; the documented date format
 * and the allowed type letters are not checked here.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.DateBeginAndEndRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.ws.rs.DefaultValue;

import org.hibernate.validator.constraints.Length;

public class MerchantBalanceRequest implements DateBeginAndEndRequest {
    /**
     * Must be non-blank and at most 8 characters; the YYYYMMDD format is only documented, so a
     * 7-character value such as "2023021" still passes this check.
     */
    @NotBlank
    @Schema(description = "Begin date", example = "20230201", required = true, format = "YYYYMMDD")
    @Length(max = 8)
    private String beginDate;

    @NotBlank
    @Schema(description = "End date", example = "20230202", required = true, format = "YYYYMMDD")
    @Length(max = 8)
    private String endDate;

    /**
     * Kept under the JSON name requestType; the length limit admits any single character, and a
     * null passes because no NotNull or NotBlank is present, so restricting it to M or A is left
     * to the code that reads it.
     */
    @JsonProperty("requestType")
    @Schema(description = "M=return current merchant balances, /A=return all merchant balances under current unit, chain store can get all merchant balances",
            example = "M", allowableValues = {"M", "A"})
    @Length(max = 1)
    @DefaultValue("M")
    private String requestType;

    @Override
    public String getBeginDate() {
        return this.beginDate;
    }

    @Override
    public String getEndDate() {
        return this.endDate;
    }

    public String getRequestType() {
        return requestType;
    }

    @Override
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
