/*
 * Request contract exposing URI path variables by name alongside multi-value query parameters.
 */
package com.jaltavo.ew.mpos.android.api;

import java.util.Map;

import org.springframework.util.MultiValueMap;

public interface ApiRequestWithUriPathVariables {
    Map<String, Object> getUriPathVariables();

    MultiValueMap getQueryParameters();
}
