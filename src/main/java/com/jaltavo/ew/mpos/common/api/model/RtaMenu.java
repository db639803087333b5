/*
 * Describes one menu entry with a function code, a display name and a product code, each held as a
 * String. Values move only through plain getters and setters, and nothing checks that the function
 * code is a known one or that the product code is numeric.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class RtaMenu {
	@Schema(description = "RL:reload; CB:check balance", example = "swagger.example.rta.parameters.rtaParametersResponse.rtaMenu.functionCode")
	private String functionCode;

	@Schema(description = "function name", example = "swagger.example.rta.parameters.rtaParametersResponse.rtaMenu.functionName")
	private String functionName;

	/**
	 * Kept as a String with no format check, so any text, including null, can be stored and
	 * returned unchanged.
	 */
	@Schema(description = "for RtaTransactionAuthorizationRequest.productCode", example = "swagger.example.rta.parameters.rtaParametersResponse.rtaMenu.productCode")
	private String productCode;

	public String getFunctionCode() {
		return functionCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
