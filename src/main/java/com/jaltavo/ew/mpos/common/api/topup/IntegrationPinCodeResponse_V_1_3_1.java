/*
 * Integration PIN code response that adds a net price to the next-step and temporary-layout fields
 * of ApiResponse. Unlike the V_1_3_0 response, every setter here returns void, so calls cannot be
 * chained.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_1;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class IntegrationPinCodeResponse_V_1_3_1 extends ApiResponse {

    @Schema(description = "Integration product need follow this instruction to collect additional information", hidden = true)
    private IntegrationNextStep_V_1_3_1 integrationNextStep;

    /**
     * BigDecimal keeps the price as an exact decimal, so a value such as 10.10 does not pick up
     * binary rounding. No range or scale is enforced here.
     */
    @Schema(description = "Net Price")
    private BigDecimal netPrice;

    @Schema(description = "For temp MPOS Layout", hidden = true)
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_1 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    public void setIntegrationNextStep(IntegrationNextStep_V_1_3_1 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public void setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
    }
}
