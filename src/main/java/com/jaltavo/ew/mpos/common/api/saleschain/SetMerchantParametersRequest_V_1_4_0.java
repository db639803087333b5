/*
 * Carries a list of merchant parameters as a request body and inherits every member of
 * ApiResponse. The fluent setter returns the same instance, so it can be chained right after
 * construction.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ParameterForSetMerchantParametersRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class SetMerchantParametersRequest_V_1_4_0 extends ApiResponse {

	@Schema(description = "merchant parameter list")
	private List<ParameterForSetMerchantParametersRequest> parameterList;

	public List<ParameterForSetMerchantParametersRequest> getParameterList() {
		return parameterList;
	}

	public SetMerchantParametersRequest_V_1_4_0 setParameterList(
			List<ParameterForSetMerchantParametersRequest> parameterList) {
		this.parameterList = parameterList;
		return this;
	}

}
