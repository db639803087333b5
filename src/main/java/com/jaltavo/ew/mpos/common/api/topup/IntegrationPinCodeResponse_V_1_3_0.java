/*
 * Integration PIN code response that adds a next-step instruction and a temporary MPOS layout to
 * ApiResponse. Both setters return this, so a caller can chain them, for example new
 * IntegrationPinCodeResponse_V_1_3_0().setIntegrationNextStep(step).setTempLayout(layout).
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_0;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

public class IntegrationPinCodeResponse_V_1_3_0 extends ApiResponse {

    @Schema(description = "Integration product need follow this instruction to collect additional information", hidden = true)
    private IntegrationNextStep_V_1_3_0 integrationNextStep;

    /**
     * This field is hidden from the generated docs, like the next step. Either field may be left
     * null.
     */
    @Schema(description = "For temp MPOS Layout", hidden = true)
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_0 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    public IntegrationPinCodeResponse_V_1_3_0 setIntegrationNextStep(IntegrationNextStep_V_1_3_0 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
        return this;
    }

    public IntegrationPinCodeResponse_V_1_3_0 setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
        return this;
    }
}
