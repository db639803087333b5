/*
 * Response to a PIN code reservation. Alongside the error section inherited from ApiResponse, it
 * carries the PIN code transaction details and, for integration products, a next-step instruction
 * for collecting more information. Both fields are plain nullable references without checks, and
 * integrationNextStep is hidden from the schema.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransactionPart;

public class ReservePinCodeResponse extends ApiResponse {
    @io.swagger.v3.oas.annotations.media.Schema(hidden = true,
            description = "Integration product need follow this instruction to collect additional information")
    private IntegrationNextStep integrationNextStep;

    @io.swagger.v3.oas.annotations.media.Schema(description = "Pincode Transaction Part")
    private PinCodeTransactionPart pinCodeTransactionPart;

    public IntegrationNextStep getIntegrationNextStep() {
        return integrationNextStep;
    }

    public PinCodeTransactionPart getPinCodeTransactionPart() {
        return pinCodeTransactionPart;
    }

    public void setIntegrationNextStep(IntegrationNextStep integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }

    public void setPinCodeTransactionPart(PinCodeTransactionPart pinCodeTransactionPart) {
        this.pinCodeTransactionPart = pinCodeTransactionPart;
    }
}
