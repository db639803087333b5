/*
 * Integration PIN code response that carries the next step, the net price, the transaction
 * reference number and a temporary layout, on top of ApiResponse. setReferenceNumber is the only
 * setter that returns this. A chain must therefore start with it, for example
 * response.setReferenceNumber("123321").setNetPrice(price), because every other setter returns
 * void.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_1;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class IntegrationPinCodeResponse_V_1_4_5 extends ApiResponse {

    @Schema(description = "Integration product need follow this instruction to collect additional information", hidden = true)
    private IntegrationNextStep_V_1_3_1 integrationNextStep;

    @Schema(description = "Net Price")
    private BigDecimal netPrice;

    /**
     * The reference number is a String, so leading zeros in a value are kept. Nothing here checks
     * its length or format.
     */
    @Schema(description = "EVD's transaction reference number", example = "123321")
    private String referenceNumber;

    @Schema(description = "For temp MPOS Layout", hidden = true)
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_1 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public String getReferenceNumber() {
        return referenceNumber;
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

    /**
     * Returns this so that a caller can chain one more setter after setting the reference number.
     */
    public IntegrationPinCodeResponse_V_1_4_5 setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        return this;
    }

    public void setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
    }
}
