/*
 * Pairs a merchant parameter name with its value for a set-parameters request; an instance is
 * built either through the two-argument constructor or empty and then filled by chained setters.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class ParameterForSetMerchantParametersRequest {

    @Schema(description = "Parameter name", example = "swagger.example.salesChain.merchant.setMerchantParameter.post.SetMerchantParameterRequest.ParameterForSetMerchantParametersRequest.value")
    private String key;

    @Schema(description = "Parameter value", example = "swagger.example.salesChain.merchant.setMerchantParameter.post.SetMerchantParameterRequest.ParameterForSetMerchantParametersRequest.value")
    private String value;

    public ParameterForSetMerchantParametersRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ParameterForSetMerchantParametersRequest() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns this so calls chain, as in new
     * ParameterForSetMerchantParametersRequest().setKey(k).setValue(v); no check is made for null,
     * empty or duplicate keys.
     */
    public ParameterForSetMerchantParametersRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public ParameterForSetMerchantParametersRequest setValue(String value) {
        this.value = value;
        return this;
    }
}
