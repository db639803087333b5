/*
 * Describes one whitelist entry sent to a client: the action, its value, and the product and
 * whitelist sequence numbers it targets. The class is a plain holder with no checks, so any mix of
 * nulls can be set and read back.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class RtaWhiteList {
	/**
	 * Held as BigDecimal even though the name says Float, so the value keeps its exact decimal
	 * digits.
	 */
	@Schema(description = "the value for the whitelist action", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.whiteLists.actionValueFloat")
	private BigDecimal actionValueFloat;
	/**
	 * Sequence numbers use BigDecimal, so values beyond the long range still fit.
	 */
	@Schema(description = "sequential number of the target product", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.whiteLists.productSequenceNumber")
	private BigDecimal productSequenceNumber;
	@Schema(description = "unique whiteliste seq number for each card", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.whiteLists.whitelistSequenceNumber")
	private BigDecimal whitelistSequenceNumber;
	/**
	 * The schema lists ids 2, 7, 9, 12 and 23, but the setter stores any Integer, null included.
	 */
	@Schema(description = "2 - Product Renewal;7 - ePurse Reload;9 - Card Enable;12 - Product Auto Renew Control;23 - ePurse Deduct;", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.whiteLists.whitelisteActionId")
	private Integer whitelisteActionId;
	@Schema(description = "Whitelist Action description to display", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.whiteListEvent.whiteLists.whitelisteActionText")
	private String whitelisteActionText;

	public BigDecimal getActionValueFloat() {
		return actionValueFloat;
	}

	public BigDecimal getProductSequenceNumber() {
		return productSequenceNumber;
	}

	public BigDecimal getWhitelistSequenceNumber() {
		return whitelistSequenceNumber;
	}

	public Integer getWhitelisteActionId() {
		return whitelisteActionId;
	}

	public String getWhitelisteActionText() {
		return whitelisteActionText;
	}

	public void setActionValueFloat(BigDecimal actionValueFloat) {
		this.actionValueFloat = actionValueFloat;
	}

	public void setProductSequenceNumber(BigDecimal productSequenceNumber) {
		this.productSequenceNumber = productSequenceNumber;
	}

	public void setWhitelistSequenceNumber(BigDecimal whitelistSequenceNumber) {
		this.whitelistSequenceNumber = whitelistSequenceNumber;
	}

	public void setWhitelisteActionId(Integer whitelisteActionId) {
		this.whitelisteActionId = whitelisteActionId;
	}

	/**
	 * The parameter is spelled differently from the field, but it still sets whitelisteActionText,
	 * the property the getter reads.
	 */
	public void setWhitelisteActionText(String whitelistActionText) {
		this.whitelisteActionText = whitelistActionText;
	}

}
