/*
 * Plain holder for a salesman's id, name and contact number, with no validation and no derived
 * values.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Salesman {
	@Schema(description = "Salesman ID")
	private String salesmanId;
	@Schema(description = "Salesman Name")
	private String salesmanName;
	/**
	 * The schema calls this the mobile number, but the field, getter and setter all use the name
	 * hotline.
	 */
	@Schema(description = "Salesman Moblie Number")
	private String hotline;

	public String getHotline() {
		return hotline;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

}
