/*
 * Holds one blacklist entry as a plain data holder, with Swagger schema metadata on each field,
 * and no checks in its accessors.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class RtaBlackList {

	/**
	 * Kept as BigDecimal rather than a primitive, so an absent value can stay null, which the
	 * schema allows for blocking types 4 and 5.
	 */
	@Schema(description = "empty when blockingType = 4 or 5", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.blockSequenceNumber")
	private BigDecimal blockSequenceNumber;

	/**
	 * A nullable Integer code. The setter accepts any value, including ones outside the five
	 * listed in the schema.
	 */
	@Schema(description = "1 - block product;2 - block card;3 - block ePurse;4 - block Device;5 - block card Range", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.blockingType")
	private Integer blockingType;

	/**
	 * Stored as raw text. Nothing here parses it or checks it against the stated timestamp
	 * pattern.
	 */
	@Schema(description = "YYYYMMDDhh24miss (only when blockingType=4)", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.incidenceTime")
	private String incidenceTime;

	/**
	 * Like blockSequenceNumber, this is nullable so it can be left empty for every blocking type
	 * other than 1.
	 */
	@Schema(description = "only if blockingType = 1", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.productSequenceNumber")
	private BigDecimal productSequenceNumber;

	@Schema(description = "value of the reason", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.reasonCode")
	private String reasonCode;

	@Schema(description = "text of the reason", example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.blackListEvent.blackLists.reasonText")
	private String reasonText;

	public BigDecimal getBlockSequenceNumber() {
		return blockSequenceNumber;
	}
	public Integer getBlockingType() {
		return blockingType;
	}
	public String getIncidenceTime() {
		return incidenceTime;
	}
	public BigDecimal getProductSequenceNumber() {
		return productSequenceNumber;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public String getReasonText() {
		return reasonText;
	}
	/**
	 * Plain setters with no validation. The cross-field rules in the schema descriptions are not
	 * enforced by this class.
	 */
	public void setBlockSequenceNumber(BigDecimal blockSequenceNumber) {
		this.blockSequenceNumber = blockSequenceNumber;
	}
	public void setBlockingType(Integer blockingType) {
		this.blockingType = blockingType;
	}
	public void setIncidenceTime(String incidenceTime) {
		this.incidenceTime = incidenceTime;
	}
	public void setProductSequenceNumber(BigDecimal productSequenceNumber) {
		this.productSequenceNumber = productSequenceNumber;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	public void setReasonText(String reasonText) {
		this.reasonText = reasonText;
	}
}
