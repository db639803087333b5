/*
 * Pairs one card payment with a list of reconciliation entries, with the same two fields and
 * accessors as CreditCardReconciliationList.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.List;

public class CreditCardReconciliationLists {
    private CreditCardPaymentInfo creditCardPaymentInfo;
    private List<ReconciliationList> reconciliationList;

    public CreditCardPaymentInfo getCreditCardPaymentInfo() {
        return this.creditCardPaymentInfo;
    }

    public List<ReconciliationList> getReconciliationList() {
        return this.reconciliationList;
    }

    public void setCreditCardPaymentInfo(CreditCardPaymentInfo creditCardPaymentInfo) {
        this.creditCardPaymentInfo = creditCardPaymentInfo;
    }

    /**
     * Keeps the caller's list reference as given, which may be null.
     */
    public void setReconciliationList(List<ReconciliationList> reconciliationList) {
        this.reconciliationList = reconciliationList;
    }
}
