/*
 * Accessor pairs for a request that carries begin and end dates as String values.
 */
package com.jaltavo.ew.mpos.common.api;

public interface DateBeginAndEndRequest {

    String getBeginDate();

    String getEndDate();

    void setBeginDate(String value);

    void setEndDate(String value);
}
