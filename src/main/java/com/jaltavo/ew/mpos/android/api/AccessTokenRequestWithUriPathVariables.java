/*
 * One request type supplying an access token, query parameters and URI path variables.
 */
package com.jaltavo.ew.mpos.android.api;

import org.springframework.util.MultiValueMap;

public interface AccessTokenRequestWithUriPathVariables extends AccessTokenRequest, ApiRequestWithUriPathVariables {
    @Override
    MultiValueMap getQueryParameters();
}
