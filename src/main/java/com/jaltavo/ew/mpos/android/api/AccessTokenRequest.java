/*
 * Request contract: an access token plus query parameters in a multi-value map.
 */
package com.jaltavo.ew.mpos.android.api;

import org.springframework.util.MultiValueMap;

public interface AccessTokenRequest {
    String getAccessToken();
    void setAccessToken(String accessToken);

    MultiValueMap getQueryParameters();
}
