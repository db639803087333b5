/*
 * Describes a blocked product for API requests, keeping its block reason, block sequence number,
 * product identifiers, status and trip counts as a mutable bean. No field carries @NotNull, and
 * Bean Validation treats null as valid for @Digits, so every field may be absent. Only values that
 * are present are bounded in digit count. Getters and setters pass values through unchanged.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Digits;
import javax.ws.rs.DefaultValue;

public class ProductBlockSet {

	/**
	 * Two digits allow reason codes from -99 to 99; null passes.
	 */
	@Schema(
		description = "Blacklist.PTBKLedREC.Reason Blacklist reason of the transaction. Please refer to UAFC" +
			" Coding Scheme version 8 section 2.5.2 - Blacklist Reason for details.",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.blockReasonCode"
	)
	@Digits(fraction = 0, integer = 2)
	private Integer blockReasonCode;

	@JsonProperty("numberOfTripRemaining")
	@Schema(
		description = "DefaultValue = 0 Number of remaining trips for multi-instance products." +
			" 0 - Not applicable to the product",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.numberOfTripRemaining"
	)
	@Digits(fraction = 0, integer = 3)
	@DefaultValue("0")
	private Integer numberOfTripRemaining;

	/**
	 * Bound like the remaining-trip count: at most three digits, and null until assigned.
	 */
	@JsonProperty("numberOfTripSold")
	@Schema(
		description = "Default Value = 0 Number of trips for multi-instance products at sold." +
			" 0 - Not applicable to the product",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.numberOfTripSold"
	)
	@Digits(fraction = 0, integer = 3)
	@DefaultValue("0")
	private Integer numberOfTripSold;

	/**
	 * At most two digits, so up to 99.
	 */
	@Schema(
		description = "FareMedia.GATContractPlus.contractPlusU nblocking The blocking sequence number matches" +
			" the product blacklist",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.productBlockSequenceNumber"
	)
	@Digits(fraction = 0, integer = 2)
	private Integer productBlockSequenceNumber;

	/**
	 * Optional, with up to five digits (99,999).
	 */
	@Schema(
		description = "FaremediaGATContract.base.contractTariff Product Code of product used",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.productCode"
	)
	@Digits(fraction = 0, integer = 5)
	private Integer productCode;

	/**
	 * Optional, with up to five digits (99,999).
	 */
	@Schema(
		description = "FareMedia.GATContract.base.contractProvi der Business Entity ID of Product Owner",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.productOwnerId"
	)
	@Digits(fraction = 0, integer = 5)
	private Integer productOwnerId;

	/**
	 * Optional, with up to six digits (999,999).
	 */
	@Schema(
		description = "FareMedia.GATContract.base.contractSeria lNumber Product sequence number of a product" +
			" instance. It is the current card transaction sequence number during the product sale",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.productSequenceNumber"
	)
	@Digits(fraction = 0, integer = 6)
	private Integer productSequenceNumber;

	/**
	 * The one-digit bound admits any of 0 to 9, wider than the four listed codes. Null is also
	 * accepted.
	 */
	@Schema(
		description = "FareMedia.GATCounter.counterStatus The status of the corresponding product." +
			" 0 - Initialised (indicating a product is sold, but not yet used) 1 - Enabled 2 - Disabled 3 - Blocked",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productBlockSet.productStatus"
	)
	@Digits(fraction = 0, integer = 1)
	private Integer productStatus;

	/**
	 * Getters return the raw field, so any of them may yield null.
	 */
	public Integer getBlockReasonCode() {
		return blockReasonCode;
	}

	public Integer getNumberOfTripRemaining() {
		return numberOfTripRemaining;
	}

	public Integer getNumberOfTripSold() {
		return numberOfTripSold;
	}

	public Integer getProductBlockSequenceNumber() {
		return productBlockSequenceNumber;
	}

	public Integer getProductCode() {
		return productCode;
	}

	public Integer getProductOwnerId() {
		return productOwnerId;
	}

	public Integer getProductSequenceNumber() {
		return productSequenceNumber;
	}

	public Integer getProductStatus() {
		return productStatus;
	}

	/**
	 * Setters store the argument unchecked. The digit limits apply only when a validator runs.
	 */
	public void setBlockReasonCode(Integer blockReasonCode) {
		this.blockReasonCode = blockReasonCode;
	}

	public void setNumberOfTripRemaining(Integer numberOfTripRemaining) {
		this.numberOfTripRemaining = numberOfTripRemaining;
	}

	public void setNumberOfTripSold(Integer numberOfTripSold) {
		this.numberOfTripSold = numberOfTripSold;
	}

	public void setProductBlockSequenceNumber(Integer productBlockSequenceNumber) {
		this.productBlockSequenceNumber = productBlockSequenceNumber;
	}

	public void setProductCode(Integer productCode) {
		this.productCode = productCode;
	}

	public void setProductOwnerId(Integer productOwnerId) {
		this.productOwnerId = productOwnerId;
	}

	public void setProductSequenceNumber(Integer productSequenceNumber) {
		this.productSequenceNumber = productSequenceNumber;
	}

	public void setProductStatus(Integer productStatus) {
		this.productStatus = productStatus;
	}
}
