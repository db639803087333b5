/*
 * Reservation response that pairs IntegrationNextStep_V_1_3_0 with the PIN code transaction part
 * and adds a TempLayout. The next step and the layout are hidden from the schema, while the
 * transaction part stays visible.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_0;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransactionPart;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

public class ReservePinCodeResponse_V_1_3_0 extends ApiResponse {
    @io.swagger.v3.oas.annotations.media.Schema(hidden = true,
            description = "Integration product need follow this instruction to collect additional information")
    private IntegrationNextStep_V_1_3_0 integrationNextStep;

    @io.swagger.v3.oas.annotations.media.Schema(description = "Pincode Transaction Part")
    private PinCodeTransactionPart pinCodeTransactionPart;

    @io.swagger.v3.oas.annotations.media.Schema(hidden = true,
            description = "For temp MPOS Layout")
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_0 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public PinCodeTransactionPart getPinCodeTransactionPart() {
        return pinCodeTransactionPart;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * ReservePinCodeResponse_V_1_3_0().setPinCodeTransactionPart(part).setTempLayout(layout). The
     * other reservation responses have void setters, so their calls cannot be chained this way.
     */
    public ReservePinCodeResponse_V_1_3_0 setIntegrationNextStep(IntegrationNextStep_V_1_3_0 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
        return this;
    }

    public ReservePinCodeResponse_V_1_3_0 setPinCodeTransactionPart(PinCodeTransactionPart pinCodeTransactionPart) {
        this.pinCodeTransactionPart = pinCodeTransactionPart;
        return this;
    }

    public ReservePinCodeResponse_V_1_3_0 setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
        return this;
    }
}
