/*
 * Answers a top-up preparation call with an integration next-step instruction and a temporary MPOS
 * layout, on top of the inherited ApiResponse fields. Both setters return this, so a response can
 * be built in one chained expression.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_1;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

public class TopupPrepareResponse extends ApiResponse {

    /**
     * Per its description, tells an integration product how to collect more information; it may be
     * null, since nothing here requires it.
     */
    @Schema(description = "Integration product need follow this instruction to collect additional information")
    private IntegrationNextStep_V_1_3_1 integrationNextStep;

    @Schema(description = "For temp MPOS Layout")
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_1 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    /**
     * Returns this so the layout setter can follow in the same expression.
     */
    public TopupPrepareResponse setIntegrationNextStep(IntegrationNextStep_V_1_3_1 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
        return this;
    }

    public TopupPrepareResponse setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
        return this;
    }
}
