/*
 * Has the same shape as TopupPrepareResponse: a chainable holder of a next-step instruction and a
 * temporary MPOS layout over ApiResponse. It differs only in holding an
 * IntegrationNextStep_V_1_4_9. Keeping it a separate class lets code pick the next-step type by
 * choosing which response class to build.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

public class TopupPrepareResponse_V_1_4_9 extends ApiResponse {

    /**
     * Typed as IntegrationNextStep_V_1_4_9, so it takes no IntegrationNextStep_V_1_3_1 object, and
     * TopupPrepareResponse takes none of this type.
     */
    @Schema(description = "Integration product need follow this instruction to collect additional information")
    private IntegrationNextStep_V_1_4_9 integrationNextStep;

    @Schema(description = "For temp MPOS Layout")
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_4_9 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    /**
     * Returns this, so it can be chained with setTempLayout.
     */
    public TopupPrepareResponse_V_1_4_9 setIntegrationNextStep(IntegrationNextStep_V_1_4_9 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
        return this;
    }

    public TopupPrepareResponse_V_1_4_9 setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
        return this;
    }
}
