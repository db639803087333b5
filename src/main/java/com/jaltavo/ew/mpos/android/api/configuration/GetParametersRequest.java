/*
 * A request whose only state is one query-parameter map: the access token is stored there under
 * accessToken, so getAccessToken and setAccessToken read and write that map rather than a field,
 * and getQueryParameters returns the same live map.
 */
package com.jaltavo.ew.mpos.android.api.configuration;

import com.jaltavo.ew.mpos.android.api.AccessTokenRequest;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class GetParametersRequest implements AccessTokenRequest {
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
