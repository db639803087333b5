/*
 * Filters for a transaction report query. They cover a begin and end date as YYYYMMDD strings,
 * supplied through DateBeginAndEndRequest, and optional cashier, DTU target, reference number and
 * product name filters. They also carry a date type choosing transaction or business date, a
 * request scope, claim and failed-transaction flags, and paging through columnCount and index. The
 * constraint annotations act only when Bean Validation runs on the object. setDateType and
 * setRequestType report values outside their lists through FieldValidator.rejectValue and then
 * store them anyway, so code reading those fields must still handle unexpected strings.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.DateBeginAndEndRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.ws.rs.DefaultValue;

import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

import org.hibernate.validator.constraints.Length;

public class TransactionRequest implements DateBeginAndEndRequest {

    @Schema(description = "Begin date",
    example = "20230308",
    format = "YYYYMMDD",
    required = true)
    @NotBlank
    @Length(max = 12)
    private String                beginDate;

    @Schema(description = "Cashier Id of the person who did the transaction (optional)",
            example = "001")
    @Length(max = 120)
    private String                cashierName;

    /**
     * No bounds are declared; null when the client omits it.
     */
    @Schema(description = "The amount of data expected to be returned.",
        example = "30")
    private Integer columnCount;

    @Schema(allowableValues = {
        "T", "B"
    }, description = "Date type. T: Transaction Date, B: Business Date. Default value is T", example = "T")
    @DefaultValue("T")
    private String                dateType;

    @Schema(description = "DTU target - According to the product setting, it represents phone number/card number/card serial ...etc",
    example = " ")
    @Length(max = 50)
    private String                dtuTarget;

    @Schema(description = "End date",
    example = "20230310",
    format = "YYYYMMDD",
    required = true)
    @NotBlank
    @Length(max = 12)
    private String                endDate;

    @Schema(description = "Get the data after that number.\n"
            + "Ex: index = 10, get the data after the 10th record.",
            example = "1")
    private Integer               index;

    /**
     * Primitive, so it is false when never set. With the getIsContainFailed and setIsContainFailed
     * pair, Jackson names the JSON property isContainFailed.
     */
    @Schema(description = "Result contained Failed Transaction or not", example = "false")
    private boolean isContainFailed;

    @Schema(description = "Whether the transaction searched for contains the conditions of the claim transaction.",
    example = "0")
    @Max(value = 1)
    @Min(value = 0)
    private Integer               isIncludeClaim;

    @Schema(description = "EVD's transaction reference number",
    example = "167534127046059")
    @Length(max = 30)
    private String                referenceNumber;

    /**
     * setRequestType also accepts A without reporting it, so a stored value can be T, M or A, or
     * any other string after a rejection.
     */
    @JsonProperty("requestType")
    @Schema(allowableValues = {
        "T", "M"
    }, description = "T=all transaction in current terminal, M=all merchant in current merchant)", example = "T")
    @DefaultValue("T")
    @Length(max = 1)
    private String                requestType;

    @Schema(description = "Product name",
        example = "SAR 20.00")
    @Length(max = 30)
    private String searchProductName;

    /**
     * Overrides DateBeginAndEndRequest, so code written against that interface reads the begin
     * date from here.
     */
    @Override
    public String getBeginDate() {
        return beginDate;
    }

    public String getCashierName() {
        return cashierName;
    }

    public Integer getColumnCount() {
        return columnCount;
    }

    public String getDateType() {
        return dateType;
    }

    public String getDtuTarget() {
        return dtuTarget;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    public Integer getIndex() {
        return index;
    }

    public boolean getIsContainFailed() {
        return isContainFailed;
    }

    public Integer getIsIncludeClaim() {
        return isIncludeClaim;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSearchProductName() {
        return searchProductName;
    }

    @Override
    public void setBeginDate(final String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCashierName(final String cashierName) {
        this.cashierName = cashierName;
    }

    public void setColumnCount(final Integer columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Null leaves the field as it was. Values other than T or B are still stored after FieldValidator.rejectValue is
     * called, so getDateType can return any string.
     */
    public void setDateType(final String dateType) {
        // Null is skipped, keeping the earlier value; for example setDateType("B") then
        // setDateType(null) leaves B.
        if(dateType != null) {
            if (dateType.equals("T") || dateType.equals("B")) {
                this.dateType = dateType;
            }
            else {
                // not the valid enumeration value
                FieldValidator.rejectValue("transactionRequest", dateType, "dateType", new TransactionRequest(), getClass(), String.class, "only can be :  T, B, null");
                this.dateType = dateType;
            }
        }

    }

    public void setDtuTarget(final String dtuTarget) {
        this.dtuTarget = dtuTarget;
    }

    @Override
    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setIndex(final Integer index) {
        this.index = index;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this.
     */
    public void setIsContainFailed(final boolean containFailed) {
        isContainFailed = containFailed;
    }

    public void setIsIncludeClaim(final Integer isIncludeClaim) {
        this.isIncludeClaim = isIncludeClaim;
    }

    public void setReferenceNumber(final String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * Same rule as in TransByRefListRequest: null is ignored, T, M and A are stored silently, and
     * anything else is reported through FieldValidator.rejectValue and then stored.
     */
    public void setRequestType(final String requestType) {
        if(requestType != null) {
            if (requestType.equals("T") || requestType.equals("M") || requestType.equals("A")) {
                this.requestType = requestType;
            }
            else {
                FieldValidator.rejectValue("transactionRequest", requestType, "requestType", new TransactionRequest(), getClass(), String.class, "only can be :  T, M, A, null");
                this.requestType = requestType;
            }
        }
    }

    public void setSearchProductName(final String searchProductName) {
        this.searchProductName = searchProductName;
    }
}
