/*
 * Request for transaction details looked up by reference number. It holds a required array of
 * reference numbers, a one-letter scope in requestType, and columnCount and index, which are
 * hidden from the generated API schema. The Bean Validation constraints act only when a validator
 * runs on the object. setRequestType adds its own check: it reports any value other than T, M or A
 * through FieldValidator.rejectValue and still keeps it. No field has an initializer, so each
 * starts null until set.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;
import javax.ws.rs.DefaultValue;

import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

import org.hibernate.validator.constraints.Length;

public class TransByRefListRequest {

    @Schema(
            description = "columnCount",
            example = "10", hidden = true)
    private Integer   columnCount;

    @Schema(description = "",
            example = "1", hidden = true)
    private Integer   index;

    @Schema(description = "After calling the /reservations API, you will get \"referenceNumber\" from the response, you can fill the \"referenceNumber\" to get the transaction details.",
            example = "[\"167922556121223\", \"167922556121243\"]")
    @NotEmpty
    private String[]  refnoList;

    @JsonProperty("requestType")
    @Schema(allowableValues = {
        "T", "M", "A"
    }, description = "T=all transactions in current terminal, M=all transactions in current merchant, /A=all transactions in current unit(example:chain store)", example = "T")
    @DefaultValue("T")
    @Length(max = 1)
    private String    requestType;

    public Integer getColumnCount() {
        return columnCount;
    }

    public Integer getIndex() {
        return index;
    }

    public String[]  getRefnoList () {
        return refnoList;
    }
    public String getRequestType() {
        return requestType;
    }

    public void setColumnCount(final Integer columnCount) {
        this.columnCount = columnCount;
    }

    public void setIndex(final Integer index) {
        this.index = index;
    }

    public void setRefnoList(final String[] refnoList) {
        this.refnoList = refnoList;
    }

    /**
     * Null is ignored, so the previous value is kept, which is null on a new object. Any other
     * string is stored even if it is not T, M or A; FieldValidator.rejectValue is called first in that case.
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
}
