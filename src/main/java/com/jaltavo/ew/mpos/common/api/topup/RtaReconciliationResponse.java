/*
 * Carries the reconciliation reply: the status fields come from ApiResponse, and this class adds a
 * single optional session id.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class RtaReconciliationResponse extends ApiResponse {
    /**
     * Per its schema text, this value is present only on success when a blacklist entry is found.
     * Otherwise it stays null.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationResponse.sessionId",
            description = "It returns, only in case of no error and blacklist entry has been found for this card.")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
