/*
 * Returns the merchant's app parameters as name/value pairs, with a toString that lists each pair
 * under the error block. The schema text names the keys a terminal can expect, such as
 * TOKEN_EXPIRATION_TIME in minutes.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Parameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetMerchantParametersResponse extends ApiResponse {
    @Schema(description = "App Parameter List - Informations in terminal,\n" +
            "DAYS_OF_TRANSACTION: On the TRANSACTION page, display data for several days at a time\n" +
            "TRANS_RECORDS_DISPLAY: How many pieces of data are collected by default per day\n" +
            "DAYS_OF_CLAIM_STATUS: On the CLAIM STATUS page, display data for several days at a time\n" +
            "ADD_LINES_AFTER_PRINTING: After printing, a few blank lines should be printed by default\n" +
            "IS_CHECK_MERCHANT_COPY: Ask merchant copy\n" +
            "IS_SHOW_PRODUCT_PRICE: Whether to display the price on the page of each product\n" +
            "TOKEN_EXPIRATION_TIME: TOKEN expiration time (unit: minute)\n"
    )
    private List<Parameter> parameterList;

    public List<Parameter> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
    }

    @Override
    public String toString() {
        // Each parameter becomes one line of the form "{ name: X value: Y }". A null or empty list
        // leaves only a blank line between the brackets. For example, a single parameter
        // DAYS_OF_TRANSACTION with value 7 yields "{ name: DAYS_OF_TRANSACTION value: 7 }".
        String list = "";
        if (this.parameterList != null && this.parameterList.size() > 0) {
            for (Parameter p : this.parameterList) {
                list += "{" + " name: " + p.getName() + " value: " + p.getValue() + " }\n";
            }
        }
        return "{" + "\n" +
                "    error: {" + "\n" + getError() + "\n" +
                "    }" + "\n" +
                "    parameterList: [" + "\n" + list + "\n" +
                "    ]" + "\n" +
                "}";
    }
}
