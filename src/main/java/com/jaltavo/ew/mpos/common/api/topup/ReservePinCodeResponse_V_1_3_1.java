/*
 * Reservation response that pairs IntegrationNextStep_V_1_3_1 with the PIN code transaction part
 * and a TempLayout, using void setters. The class-level schema example shows a successful
 * reservation: error code 0, a transaction part with amount, loyalty points, reference number and
 * a pin code part with index and serial, and integrationNextStep set to null. The next step and
 * the layout are hidden from the schema, and the example shows no tempLayout.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_3_1;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransactionPart;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

import androidx.annotation.Nullable;

/**
 * The example is one Java string built from concatenated pieces with escaped quotes and newlines.
 * Any edit must keep the joined text valid JSON, because it is shown to API readers as a sample
 * body.
 */
@Schema(example = "{\n" +
        "    \"error\": {\n" +
        "        \"code\": 0,\n" +
        "        \"message\": null\n" +
        "    },\n" +
        "    \"pinCodeTransactionPart\": {\n" +
        "        \"amount\": 20,\n" +
        "        \"totalLoyaltyCardPoints\": 0,\n" +
        "        \"referenceNumber\": \"167945925513981\",\n" +
        "        \"pinCodePart\": {\n" +
        "            \"index\": 1,\n" +
        "            \"serial\": \"9001908324\"\n" +
        "        },\n" +
        "        \"netPrice\": null\n" +
        "    },\n" +
        "    \"integrationNextStep\": null\n" +
        "}")
public class ReservePinCodeResponse_V_1_3_1 extends ApiResponse {
    @io.swagger.v3.oas.annotations.media.Schema(hidden = true,
            description = "Integration product need follow this instruction to collect additional information")
    @Nullable
    private IntegrationNextStep_V_1_3_1 integrationNextStep;

    @io.swagger.v3.oas.annotations.media.Schema(description = "Pincode Transaction Part")
    private PinCodeTransactionPart pinCodeTransactionPart;

    @io.swagger.v3.oas.annotations.media.Schema(hidden = true,
            description = "For temp MPOS Layout")
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_3_1 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public PinCodeTransactionPart getPinCodeTransactionPart() {
        return pinCodeTransactionPart;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    public void setIntegrationNextStep(IntegrationNextStep_V_1_3_1 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }

    public void setPinCodeTransactionPart(PinCodeTransactionPart pinCodeTransactionPart) {
        this.pinCodeTransactionPart = pinCodeTransactionPart;
    }

    public void setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
    }
}
