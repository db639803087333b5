/*
 * Groups one card payment with its list of reconciliation entries, as a bean with getters and
 * setters.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.List;

public class CreditCardReconciliationList {
    /**
     * Null until set; nothing here ties it to the entries in the list.
     */
    private CreditCardPaymentInfo creditCardPaymentInfo;
    private List<ReconciliationList> reconciliationList;

    public CreditCardReconciliationList() {
    }

    
    public CreditCardPaymentInfo getCreditCardPaymentInfo() {
        return creditCardPaymentInfo;
    }

    public List<ReconciliationList> getReconciliationList() {
        return reconciliationList;
    }

    public void setCreditCardPaymentInfo(CreditCardPaymentInfo creditCardPaymentInfo) {
        this.creditCardPaymentInfo = creditCardPaymentInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen through the getter.
     */
    public void setReconciliationList(List<ReconciliationList> reconciliationList) {
        this.reconciliationList = reconciliationList;
    }
}
