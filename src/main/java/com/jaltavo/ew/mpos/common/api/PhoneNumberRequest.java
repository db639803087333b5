/*
 * Accessor pair for a request that carries a phone number as a String.
 */
package com.jaltavo.ew.mpos.common.api;

public interface PhoneNumberRequest {

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);
}
