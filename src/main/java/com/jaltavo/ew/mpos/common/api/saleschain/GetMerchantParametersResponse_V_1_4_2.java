/*
 * The same parameter-list response as GetMerchantParametersResponse, but typed on
 * Parameter_V_1_4_2. It defines no toString of its own, so printing it falls to what ApiResponse
 * or Object provides.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Parameter_V_1_4_2;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetMerchantParametersResponse_V_1_4_2 extends ApiResponse {
    @Schema(description = "App Parameter List - Informations in terminal,\n" +
            "DAYS_OF_TRANSACTION: On the TRANSACTION page, display data for several days at a time\n" +
            "TRANS_RECORDS_DISPLAY: How many pieces of data are collected by default per day\n" +
            "DAYS_OF_CLAIM_STATUS: On the CLAIM STATUS page, display data for several days at a time\n" +
            "ADD_LINES_AFTER_PRINTING: After printing, a few blank lines should be printed by default\n" +
            "IS_CHECK_MERCHANT_COPY: Ask merchant copy\n" +
            "IS_SHOW_PRODUCT_PRICE: Whether to display the price on the page of each product\n" +
            "TOKEN_EXPIRATION_TIME: TOKEN expiration time (unit: minute)\n"
    )
    private List<Parameter_V_1_4_2> parameterList;

    public List<Parameter_V_1_4_2> getParameterList() {
        return parameterList;
    }

    /**
     * Unlike the void setter in GetMerchantParametersResponse, this one returns this so calls can
     * be chained. For example, new GetMerchantParametersResponse_V_1_4_2().setParameterList(list)
     * yields the filled response in one expression.
     */
    public GetMerchantParametersResponse_V_1_4_2 setParameterList(List<Parameter_V_1_4_2> parameterList) {
        this.parameterList = parameterList;
        return this;
    }
}
