/*
 * A request carrying only an access token, kept under accessToken in its query-parameter map; set
 * replaces earlier values, getFirst yields null when none is set, and getQueryParameters hands
 * back the live map.
 */
package com.jaltavo.ew.mpos.android.api.saleschain;

import com.jaltavo.ew.mpos.android.api.AccessTokenRequest;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class GetMerchantDetailRequest implements AccessTokenRequest {
    private MultiValueMap queryParameters = new LinkedMultiValueMap();

    @Override
    public String getAccessToken() {
        return (String) queryParameters.getFirst("accessToken");
    }

    @Override
    public void setAccessToken(String accessToken) {
        queryParameters.set("accessToken", accessToken);
    }

    @Override
    public MultiValueMap<String, Object> getQueryParameters() {
        return queryParameters;
    }
}
