/*
 * Accessor pair for a request that carries a cashier id as a String.
 */
package com.jaltavo.ew.mpos.common.api;

public interface CashierIdRequest {

    String getCashierId();

    void setCashierId(String value);
}
