/*
 * Pairs CashierIdRequest with URI path variables and query parameters in one request type.
 */
package com.jaltavo.ew.mpos.android.api;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import org.springframework.util.MultiValueMap;

public interface CashierIdRequestWithUriPathVariables extends CashierIdRequest, ApiRequestWithUriPathVariables {
    @Override
    MultiValueMap getQueryParameters();
}
