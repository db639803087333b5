/*
 * Reconciliation request for a business day that adds a list of credit card reconciliation
 * entries. It keeps the reservation-flow list, the offline list and the flag for reporting only
 * successful transactions. The flag has two pairs of accessors: getIsOnlySuccessfully with
 * setIsOnlySuccessfully, and isOnlySuccessfully with setOnlySuccessfully. Both pairs read and
 * write the same field, so a value set through one pair is returned by the other. Validation comes
 * only from the annotations.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.model.CreditCardReconciliationLists;
import com.jaltavo.ew.mpos.common.api.model.OfflineReconciliation_V_1_2_1;
import com.jaltavo.ew.mpos.common.api.model.ReconciliationList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.ws.rs.DefaultValue;

import org.hibernate.validator.constraints.Length;

public class ReconciliationRequest_V_1_4_6 {

    @Schema(example = "swagger.example.topup.ecrServerReconciliation.post.reconciliationRequest.businessDate", title = "business Day - YYYYMMDD")
    @Length(max = 8)
    private String businessDate;

    @Schema(title = "creditCardReconciliation List")
    @Valid
    private List<CreditCardReconciliationLists> creditCardReconciliationLists;

    /**
     * The JSON key is fixed as isOnlySuccessfully. When the key is missing, the primitive field
     * stays false.
     */
    @JsonProperty("isOnlySuccessfully")
    @Schema(example = "swagger.example.topup.ecrServerReconciliation.post.reconciliationRequest.isOnlySuccessfully", title = "Server expect to receive all types(R/C/Y/N) of transaction data to do the reconciliation, but if your ECR(cash register) " +
            "only can create transaction until payment done(confirmation) so that can’t provide ‘R’ status of data in the reconciliation, " +
            "then set ‘Y’, let server return the reserved PIN back to stock initiative, but server also have return the reserved PIN back " +
            "to stock automatically process(need more time wait server to process when ).")
    @DefaultValue(value = "false")
    private boolean isOnlySuccessfully;

    @Schema(title = "offlineReconciliation List")
    @Valid
    private List<OfflineReconciliation_V_1_2_1> offlineReconciliationList;

    @Schema(title = "reconciliation List")
    @Valid
    private List<ReconciliationList> reconciliationList;

    public String getBusinessDate() {
        return businessDate;
    }

    public List<CreditCardReconciliationLists> getCreditCardReconciliationLists() {
        return creditCardReconciliationLists;
    }

    public boolean getIsOnlySuccessfully() {
        return isOnlySuccessfully;
    }

    public List<OfflineReconciliation_V_1_2_1> getOfflineReconciliationList() {
        return offlineReconciliationList;
    }

    public List<ReconciliationList> getReconciliationList() {
        return reconciliationList;
    }

    /**
     * Returns the same field as getIsOnlySuccessfully. After setIsOnlySuccessfully(true), both
     * getters return true.
     */
    public boolean isOnlySuccessfully() {
        return isOnlySuccessfully;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setCreditCardReconciliationLists(List<CreditCardReconciliationLists> creditCardReconciliationLists) {
        this.creditCardReconciliationLists = creditCardReconciliationLists;
    }

    public void setIsOnlySuccessfully(boolean isOnlySuccessfully) {
        this.isOnlySuccessfully = isOnlySuccessfully;
    }

    public void setOfflineReconciliationList(List<OfflineReconciliation_V_1_2_1> offlineReconciliationList) {
        this.offlineReconciliationList = offlineReconciliationList;
    }

    /**
     * Writes the same field as setIsOnlySuccessfully, so whichever of the two setters is called
     * last decides the value.
     */
    public void setOnlySuccessfully(boolean onlySuccessfully) {
        isOnlySuccessfully = onlySuccessfully;
    }

    public void setReconciliationList(List<ReconciliationList> reconciliationList) {
        this.reconciliationList = reconciliationList;
    }
}
