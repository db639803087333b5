/*
 * Carries a terminal's latitude and longitude as strings, plus an optional reference number.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

public class SetTerminalCoordinatesRequest {

	@Schema(description = "Latitude", example = "swagger.example.salesChain.merchant.coordinates.setTerminalCoordinatesRequest.latitude", required = true)
	@NotBlank
	private String latitude;

	@Schema(description = "Longitude", example = "swagger.example.salesChain.merchant.coordinates.setTerminalCoordinatesRequest.longitude", required = true)
	@NotBlank
	private String longitude;

	/**
	 * This field has no constraint, so validation accepts null here. Any requirement tied to
	 * forced coordinates must be checked by the caller.
	 */
	@Schema(description = "Reference number - required on sales if forced coordinates>", example = "swagger.example.salesChain.merchant.coordinates.setTerminalCoordinatesRequest.referenceNumber")
	private String referenceNumber;

	public String getLatitude() {

		return this.latitude;
	}

	public String getLongitude() {

		return this.longitude;
	}

	public String getReferenceNumber() {

		return this.referenceNumber;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

}
