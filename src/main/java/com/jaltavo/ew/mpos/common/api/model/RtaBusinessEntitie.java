/*
 * Describes one business entity with three string fields, an identifier, a full name and a short
 * name, exposed through plain getters and setters.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class RtaBusinessEntitie {
	
	/**
	 * Described as unique, but this class does not check that. Uniqueness has to hold wherever the
	 * entities are produced or collected.
	 */
	@Schema(description = "unique BusinessEntity ID", example = "swagger.example.rta.parameters.rtaParametersResponse.businessEntities.beId")
	private String beId;
	
	@Schema(description = "BusinessEntity Name", example = "swagger.example.rta.parameters.rtaParametersResponse.businessEntities.beName")
	private String beName;
	
	@Schema(description = "BusinessEntity Short Name", example = "swagger.example.rta.parameters.rtaParametersResponse.businessEntities.beShortName")
	private String beShortName;
	
	public String getBeId() {
		return beId;
	}
	public String getBeName() {
		return beName;
	}
	public String getBeShortName() {
		return beShortName;
	}
	public void setBeId(String beId) {
		this.beId = beId;
	}
	public void setBeName(String beName) {
		this.beName = beName;
	}
	public void setBeShortName(String beShortName) {
		this.beShortName = beShortName;
	}
}
