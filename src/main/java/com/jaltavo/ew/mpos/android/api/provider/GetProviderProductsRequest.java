/*
 * Extends the providers request, keeping its accessToken and merchantId query parameters, and adds
 * a providerId path variable held in an insertion-ordered map that getUriPathVariables returns
 * live; getProviderId is null until set.
 */
package com.jaltavo.ew.mpos.android.api.provider;

import com.jaltavo.ew.mpos.android.api.ApiRequestWithUriPathVariables;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetProviderProductsRequest extends GetProvidersRequest implements ApiRequestWithUriPathVariables {
    private Map uriPathVariables = new LinkedHashMap();

    @Override
    public Map<String, Object> getUriPathVariables() {
        return uriPathVariables;
    }

    public String getProviderId() {
        return (String) uriPathVariables.get("providerId");
    }

    public void setProviderId(String providerId) {
        this.uriPathVariables.put("providerId", providerId);
    }
}
