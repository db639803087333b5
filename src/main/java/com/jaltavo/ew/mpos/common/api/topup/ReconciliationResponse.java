/*
 * Reconciliation response that adds nothing to ApiResponse apart from an explicit no-argument
 * constructor.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class ReconciliationResponse extends ApiResponse {

    public ReconciliationResponse() {
    }
}
