/*
 * Extends the offline reconciliation report with an optional cashier operator ID and a shift ID,
 * inheriting every field and constraint of the parent.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.hibernate.validator.constraints.Length;

public class OfflineReconciliation_V_1_2_1 extends OfflineReconciliation {

    @Schema(description = "Cashier Id of the person who did the transaction (optional)", example = "001")
    @Length(max = 8)
    private String operatorId;

    @Schema(description = "Shift Id", example = "001", hidden = true)
    private String shiftId;

    public String getOperatorId() {
        return operatorId;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }
}
