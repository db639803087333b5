/*
 * Carries the answer to an initialization request: the inherited response error state plus a login
 * type code and a list of salesmen, exposed through plain getters and setters.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Salesman;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetInitializationResponse extends ApiResponse {
	
	/**
	 * Plain string; nothing here limits it to the codes named in the schema.
	 */
	@Schema(description = "Login Type - P for Pre-registration, R for Registraion")
	private String loginType;
	
	@Schema(description = "Salesman List")
	private List<Salesman> salesmanList;

	public String getLoginType() {
		return loginType;
	}

	public List<Salesman> getSalesmanList() {
		return salesmanList;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setSalesmanList(List<Salesman> salesmanList) {
		this.salesmanList = salesmanList;
	}
	
}
