/*
 * Request body holding a single EVD transaction reference number, which Bean Validation rejects
 * when it is null, empty or only whitespace; no length limit is set.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import javax.validation.constraints.NotBlank;

public class ReprintPinCodeRequest {
    @io.swagger.v3.oas.annotations.media.Schema(description = "EVD's transaction reference number", required = true)
    @NotBlank
    private String referenceNumber;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }
}
