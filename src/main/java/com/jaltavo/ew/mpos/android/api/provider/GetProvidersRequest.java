/*
 * A providers request that keeps accessToken and merchantId as query parameters in one
 * insertion-ordered multi-value map, which getQueryParameters returns as the same live object for
 * building the call.
 */
package com.jaltavo.ew.mpos.android.api.provider;

import com.jaltavo.ew.mpos.android.api.AccessTokenRequest;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class GetProvidersRequest implements AccessTokenRequest  {
    private MultiValueMap queryParameters = new LinkedMultiValueMap();

    @Override
    public String getAccessToken() {
        return (String) queryParameters.getFirst("accessToken");
    }

    @Override
    public void setAccessToken(String accessToken) {
        queryParameters.set("accessToken", accessToken);
    }

    public String getMerchantId() {
        return (String) queryParameters.getFirst("merchantId");
    }

    public void setMerchantId(String merchantId) {
        // set replaces any earlier values, so the key holds a single value afterwards; getFirst
        // returns null when it was never set.
        queryParameters.set("merchantId", merchantId);
    }

    @Override
    public MultiValueMap<String, Object> getQueryParameters() {
        return queryParameters;
    }
}
