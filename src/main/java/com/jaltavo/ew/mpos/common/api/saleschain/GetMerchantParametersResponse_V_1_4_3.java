/*
 * Parameter-list response typed on Parameter_V_1_4_3, whose schema description lists no keys.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Parameter_V_1_4_3;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetMerchantParametersResponse_V_1_4_3 extends ApiResponse {
    @Schema(description = "App Parameter List - Informations in terminal,\n")
    private List<Parameter_V_1_4_3> parameterList;

    public List<Parameter_V_1_4_3> getParameterList() {
        return parameterList;
    }

    /**
     * Returns this so the setter can be chained right after construction.
     */
    public GetMerchantParametersResponse_V_1_4_3 setParameterList(List<Parameter_V_1_4_3> parameterList) {
        this.parameterList = parameterList;
        return this;
    }
}
