/*
 * Reconciliation request that reports a business day's transactions. Reservation-flow entries and
 * offline entries come in separate lists, and the offline entries use the
 * OfflineReconciliation_V_1_2_1 type. The flag for reporting only successful transactions works as
 * its schema text describes. Validation comes only from the annotations, and the accessors store
 * and return values without changes.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.model.OfflineReconciliation_V_1_2_1;
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.ws.rs.DefaultValue;

import org.hibernate.validator.constraints.Length;

public class ReconciliationRequest_V_1_2_1 {
    /**
     * The business date is only capped at 8 characters. For example, "20230201" passes, but so
     * does a badly formed value such as "2023021", and so does null.
     */
    @Schema(description = "business Day", example = "20230201", format = "YYYYMMDD")
    @Length(max = 8)
    private String businessDate;

    @JsonProperty("isOnlySuccessfully")
    @Schema(description = "Server expect to receive all types(R/C/Y/N) of transaction data to do the reconciliation, but if your ECR(cash register) " +
            "only can create transaction until payment done(confirmation) so that can’t provide ‘R’ status of data in the reconciliation, " +
            "then set ‘Y’, let server return the reserved PIN back to stock initiative, but server also have return the reserved PIN back " +
            "to stock automatically process(need more time wait server to process when ).", example = "false", hidden = true)
    @DefaultValue(value = "false")
    private boolean isOnlySuccessfully;

    @Schema(description = "Offline Reconciliation List : Transactions are not generated through /topup/reservation, for example : " +
            "from back office or m3c app or /order/create" , example = " ")
    @Valid
    private List<OfflineReconciliation_V_1_2_1> offlineReconciliationList;

    @Schema(description = "Reconciliation List : Transactions are generated through /topup/reservation", example = " ")
    @Valid
    private List<ReconciliationList> reconciliationList;

    public String getBusinessDate() {
        return businessDate;
    }

    /**
     * The getter is named getIsOnlySuccessfully rather than isOnlySuccessfully, so callers must
     * use this name.
     */
    public boolean getIsOnlySuccessfully() {
        return isOnlySuccessfully;
    }

    public List<OfflineReconciliation_V_1_2_1> getOfflineReconciliationList() {
        return offlineReconciliationList;
    }

    public List<ReconciliationList> getReconciliationList() {
        return reconciliationList;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setIsOnlySuccessfully(boolean isOnlySuccessfully) {
        this.isOnlySuccessfully = isOnlySuccessfully;
    }

    public void setOfflineReconciliationList(List<OfflineReconciliation_V_1_2_1> offlineReconciliationList) {
        this.offlineReconciliationList = offlineReconciliationList;
    }

    public void setReconciliationList(List<ReconciliationList> reconciliationList) {
        this.reconciliationList = reconciliationList;
    }
}
