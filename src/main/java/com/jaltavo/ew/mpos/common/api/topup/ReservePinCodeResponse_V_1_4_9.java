/*
 * Reservation response that pairs IntegrationNextStep_V_1_4_9 with the PIN code transaction part
 * and a TempLayout, using void setters. It uses the imported Schema annotation throughout. Its
 * class-level example is a successful reservation with error code 0, a filled transaction part and
 * a null integrationNextStep. The next step and the layout are hidden from the schema.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.IntegrationNextStep_V_1_4_9;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransactionPart;
import com.jaltavo.ew.mpos.common.api.model.TempLayout;

import io.swagger.v3.oas.annotations.media.Schema;

import androidx.annotation.Nullable;

/**
 * The example JSON text matches the one in ReservePinCodeResponse_V_1_3_1 exactly, so a change to
 * the sample body has to be made in both classes to keep them alike.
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
public class ReservePinCodeResponse_V_1_4_9 extends ApiResponse {
    /**
     * The field may be null, as the example shows, and the getter carries no annotation. Check for
     * null before following the next-step instruction.
     */
    @Schema(hidden = true,
            description = "Integration product need follow this instruction to collect additional information")
    @Nullable
    private IntegrationNextStep_V_1_4_9 integrationNextStep;

    @Schema(description = "Pincode Transaction Part")
    private PinCodeTransactionPart pinCodeTransactionPart;

    @Schema(hidden = true,
            description = "For temp MPOS Layout")
    private TempLayout tempLayout;

    public IntegrationNextStep_V_1_4_9 getIntegrationNextStep() {
        return integrationNextStep;
    }

    public PinCodeTransactionPart getPinCodeTransactionPart() {
        return pinCodeTransactionPart;
    }

    public TempLayout getTempLayout() {
        return tempLayout;
    }

    public void setIntegrationNextStep(IntegrationNextStep_V_1_4_9 integrationNextStep) {
        this.integrationNextStep = integrationNextStep;
    }

    public void setPinCodeTransactionPart(PinCodeTransactionPart pinCodeTransactionPart) {
        this.pinCodeTransactionPart = pinCodeTransactionPart;
    }

    public void setTempLayout(TempLayout tempLayout) {
        this.tempLayout = tempLayout;
    }
}
