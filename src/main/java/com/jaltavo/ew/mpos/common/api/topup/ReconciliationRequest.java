/*
 * Request that reports a business day's transactions for reconciliation. It holds two lists:
 * transactions made through the reservation flow and transactions made offline. A flag marks that
 * only successful transactions are reported. The class only stores these values, and validation
 * comes from the annotations.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.model.OfflineReconciliation;
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.ws.rs.DefaultValue;

import org.hibernate.validator.constraints.Length;

public class ReconciliationRequest {
    @Schema(description = "business Day", example = "null", format = "YYYYMMDD")
    @Length(max = 8)
    private String businessDate;

    @JsonProperty("isOnlySuccessfully")
    @Schema(description = "", example = "false", hidden = true)
    @DefaultValue(value = "false")
    private boolean isOnlySuccessfully;

    @Schema(description = "Off Line Reconciliation List : Transactions are not generated through /topup/reservation, for example : from back office or m3c app or /order/create" , example = " ")
    @Valid
    private List<OfflineReconciliation> offlineReconciliationList;

    @Schema(description = "Reconciliation List : Transactions are generated through /topup/reservation", example = " ")
    @Valid
    private List<ReconciliationList> reconciliationList;

    public String getBusinessDate() {
        return businessDate;
    }

    public boolean getIsOnlySuccessfully() {
        return isOnlySuccessfully;
    }

    public List<OfflineReconciliation> getOfflineReconciliationList() {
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

    public void setOfflineReconciliationList(List<OfflineReconciliation> offlineReconciliationList) {
        this.offlineReconciliationList = offlineReconciliationList;
    }

    public void setReconciliationList(List<ReconciliationList> reconciliationList) {
        this.reconciliationList = reconciliationList;
    }
}
