/*
 * A request for one resource: the access token goes into the query-parameter map under accessToken
 * and the resource id into the path-variable map under resourceId, and both maps are returned
 * live.
 */
package com.jaltavo.ew.mpos.android.api.resource;

import com.jaltavo.ew.mpos.android.api.AccessTokenRequestWithUriPathVariables;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class GetResourceRequest implements AccessTokenRequestWithUriPathVariables {
    /**
     * Protected so subclasses can add their own query parameters and path variables to these same
     * maps.
     */
    protected MultiValueMap queryParameters = new LinkedMultiValueMap();
    protected Map uriPathVariables = new LinkedHashMap();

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

    public String getResourceId() {
        return (String) uriPathVariables.get("resourceId");
    }

    @Override
    public Map<String, Object> getUriPathVariables() {
        return uriPathVariables;
    }

    public void setResourceId(String resourceId) {
        // put overwrites, so setting the id twice keeps only the last value.
        uriPathVariables.put("resourceId", resourceId);
    }
}
