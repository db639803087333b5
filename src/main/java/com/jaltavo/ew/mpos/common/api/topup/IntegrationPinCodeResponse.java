/*
 * Response that adds one optional next-step instruction to the ApiResponse fields, for integration
 * PIN code products. It has a plain getter and setter.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep;

import io.swagger.v3.oas.annotations.media.Schema;

public class IntegrationPinCodeResponse extends ApiResponse {

    /**
     * hidden = true only keeps the field out of the generated OpenAPI docs. It is still part of
     * the object and its accessors.
     */
    @Schema(description = "Integration product need follow this instruction to collect additional information", hidden = true)
    private IntegrationNextStep integrationNextStep;

    public IntegrationNextStep getIntegrationNextStep() {
        return integrationNextStep;
    }

    public void setIntegrationNextStep(IntegrationNextStep integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }
}
