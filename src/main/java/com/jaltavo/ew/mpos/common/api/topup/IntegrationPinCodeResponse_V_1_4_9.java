/*
 * Integration PIN code response with the same fields as the V_1_4_5 response, except that the next
 * step uses the IntegrationNextStep_V_1_4_9 type. Only setReferenceNumber returns this, so a chain
 * such as response.setReferenceNumber(ref).setTempLayout(layout) works, but no chain can continue
 * after a void setter.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class IntegrationPinCodeResponse_V_1_4_9 extends ApiResponse {

    @Schema(description = "Integration product need follow this instruction to collect additional information", hidden = true)
    private IntegrationNextStep_V_1_4_9 integrationNextStep;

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

    public IntegrationNextStep_V_1_4_9 getIntegrationNextStep() {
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

    public void setIntegrationNextStep(IntegrationNextStep_V_1_4_9 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    /**
     * Returns this so that a caller can chain one more setter after setting the reference number.
     */
    public IntegrationPinCodeResponse_V_1_4_9 setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        return this;
    }

    public void setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
    }
}
