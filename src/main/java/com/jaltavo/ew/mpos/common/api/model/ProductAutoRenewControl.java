/*
 * Holds one product's auto-renew control values as a mutable bean, with Swagger @Schema text for
 * the API docs and Bean Validation constraints on most fields. Nothing here checks the constraints
 * itself: they take effect only when a validator inspects an instance, so the setters accept any
 * value. Integer fields marked @NotNull must be present, @Digits bounds how many digits a present
 * value may have, and the two @NotEmpty strings must be non-null and non-empty. Dates are kept as
 * plain strings and are never parsed, so their format is not checked.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class ProductAutoRenewControl {

	/**
	 * Carries no constraint, so null, an empty string or any text passes validation. There is no
	 * initializer either, so the default date named in the schema text is not set by this class
	 * and the field stays null until assigned.
	 */
	@Schema(
		description = "FareMedia.GATContractPlus.contractPlusAutoRenew.autoRenewLastDate (default : 2099-12-31)" +
			" The product auto-renew expiry date. The product does not renew after the expiry time. The field is" +
			" included only if the product instance is auto-renew enabled",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.autoRenewExpiryDate"
	)
	private String autoRenewExpiryDate;

	@Schema(
		description = "FareMedia.GATContractPlus.contractPlusAutoRenew If present, then auto-renew is enabled" +
			" (enabled or suspended). If absent, then auto-renew is disabled (not available). Product auto-renew" +
			" status: 1 - Product auto-renew enabled 0 - Product auto-renew disabled",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.autoRenewStatus"
	)
	@Digits(fraction = 0, integer = 1)
	@NotNull
	private Integer autoRenewStatus;

	@Schema(
		description = "FareMedia.GATEnvironment.extension.envPlusDeposit Card deposit value from customer for" +
			" auto-renew. It is refundable. This value is positive when customer paid deposit for auto-renew enable",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.autoRenewStatus"
	)
	@Digits(fraction = 2, integer = 4)
	private BigDecimal cardDepositValue;

	/**
	 * Unconstrained, so it may be null or hold any text.
	 */
	@Schema(
		description = "Product suspension or resumption time (YYYY-MM-DD(GST))",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.effectiveDate"
	)
	private String effectiveDate;

	@Schema(
		description = "DefaultValue = 0 Number of remaining trips for multi-instance products",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.numberOfTripRemaining"
	)
	@Digits(fraction = 0, integer = 3)
	@NotNull
	private Integer numberOfTripRemaining;

	/**
	 * Required and limited to three digits, so 999 is the largest accepted count.
	 */
	@Schema(
		description = "Number of trips for multi-instance products at sold.",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.numberOfTripSold"
	)
	@Digits(fraction = 0, integer = 3)
	@NotNull
	private Integer numberOfTripSold;

	/**
	 * Five digits allow codes up to 99,999; 100000 fails validation.
	 */
	@Schema(
		description = "FaremediaGATContract.base.contractTariff Product Code of product used",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productCode"
	)
	@Digits(fraction = 0, integer = 5)
	@NotNull
	private Integer productCode;

	@Schema(
		description = "FareMedia.GATCountract.base.contractValidityInfo.contractValidityStartDate +" +
			" contractValidityStartTime Product effective date. (YYYY-MM-DD(GST))",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productEffectiveDate"
	)
	@NotEmpty
	private String productEffectiveDate;

	/**
	 * Same rule as the effective date: it must be non-empty, and its format is not checked.
	 */
	@Schema(
		description = "FareMedia.GATCountract.base.contractValidityInfo.contractValidityEndDate +" +
			" contractValidityEndTime Product expiry date (YYYY-MM-DD(GST))",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productExpiryDate"
	)
	@NotEmpty
	private String productExpiryDate;

	/**
	 * Required, with at most five digits, so up to 99,999.
	 */
	@Schema(
		description = "FareMedia.GATContract.base.contractProvider Business Entity ID of Product Owner",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productOwnerId"
	)
	@Digits(fraction = 0, integer = 5)
	@NotNull
	private Integer productOwnerId;

	/**
	 * Required, with at most six digits, so up to 999,999.
	 */
	@Schema(
		description = "FareMedia.GATContract.base.contractSerialNumber Product sequence number of a product" +
			" instance. It is the current card transaction sequence number (CTSN) during the product sale",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productSequenceNumber"
	)
	@Digits(fraction = 0, integer = 6)
	@NotNull
	private Integer productSequenceNumber;

	/**
	 * Only codes 0 to 3 are described, but the one-digit bound also accepts 4 to 9.
	 */
	@Schema(
		description = "FareMedia.GATCounter.counterStatus The status of the corresponding product." +
			" 0 - Initialised (indicating a product is sold, but not yet used) 1 - Enabled 2 - Disabled 3 - Blocked",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productStatus"
	)
	@Digits(fraction = 0, integer = 1)
	@NotNull
	private Integer productStatus;

	/**
	 * Counts both end dates, so a product effective on one day and expiring two days later has a
	 * duration of 3. Four digits cap it at 9999 days.
	 */
	@Schema(
		description = "EOD.ProductREC.ValidityDurationNumber of days (including effective date and expiry" +
			" date) since products becomes effective",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productValidityDuration"
	)
	@Digits(fraction = 0, integer = 4)
	@NotNull
	private Integer productValidityDuration;

	@Schema(
		description = "FareMedia.GATContract.extension.contractPlusZoneMap The zone IDs which the product\u201fs" +
			" usage is valid to take effect. A product valid on multiple zones, and there are maximum 20 zones. It" +
			" is a 20 bits value to represent 20 zones. The least significant bit is a flag for zone 1, while the" +
			" most significant bit is a flag for zone 20. Turn on a bit (i.e. value=1) on a specific position to" +
			" represent a zone is supported. List of all zones should be deducted from FromZoneID in L4-EOD" +
			" ZoneTierRelationREC. For floating zone products, the number should be 0. Examples: Valid Zone=1," +
			" Binary Value=1, Decimal Value=1 Valid Zone=1/2, Binary Value=11, Decimal Value=3 Valid Zone=2/10," +
			" Binary Value=1000000010, Decimal Value = 514",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.productValidityZones"
	)
	@Digits(fraction = 0, integer = 7)
	@NotNull
	private Integer productValidityZones;

	/**
	 * Required, with up to eight integer digits, so up to 99,999,999.
	 */
	@Schema(
		description = "FareMedia.GATContractPlus.contractPlusAutoRenew.autoRenewLast Date <> 0, and" +
			" FareMedia.GATContractPlus.contractPlusAutoRenew.autoRenewed = true",
		example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productAutoRenewControl.suspensionStatus"
	)
	@Digits(fraction = 0, integer = 8)
	@NotNull
	private Integer suspensionStatus;

	/**
	 * Each getter returns the stored field as is, with no default applied, so unconstrained
	 * fields, or any field read before validation, can return null.
	 */
	public String getAutoRenewExpiryDate() {
		return autoRenewExpiryDate;
	}

	public Integer getAutoRenewStatus() {
		return autoRenewStatus;
	}

	public BigDecimal getCardDepositValue() {
		return cardDepositValue;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public Integer getNumberOfTripRemaining() {
		return numberOfTripRemaining;
	}

	public Integer getNumberOfTripSold() {
		return numberOfTripSold;
	}

	public Integer getProductCode() {
		return productCode;
	}

	public String getProductEffectiveDate() {
		return productEffectiveDate;
	}

	public String getProductExpiryDate() {
		return productExpiryDate;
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

	public Integer getProductValidityDuration() {
		return productValidityDuration;
	}

	public Integer getProductValidityZones() {
		return productValidityZones;
	}

	public Integer getSuspensionStatus() {
		return suspensionStatus;
	}

	/**
	 * Setters assign without checking. An out-of-range or null value is caught only if a Bean
	 * Validation run later inspects the object.
	 */
	public void setAutoRenewExpiryDate(String autoRenewExpiryDate) {
		this.autoRenewExpiryDate = autoRenewExpiryDate;
	}

	public void setAutoRenewStatus(Integer autoRenewStatus) {
		this.autoRenewStatus = autoRenewStatus;
	}

	public void setCardDepositValue(BigDecimal cardDepositValue) {
		this.cardDepositValue = cardDepositValue;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setNumberOfTripRemaining(Integer numberOfTripRemaining) {
		this.numberOfTripRemaining = numberOfTripRemaining;
	}

	public void setNumberOfTripSold(Integer numberOfTripSold) {
		this.numberOfTripSold = numberOfTripSold;
	}

	public void setProductCode(Integer productCode) {
		this.productCode = productCode;
	}

	public void setProductEffectiveDate(String productEffectiveDate) {
		this.productEffectiveDate = productEffectiveDate;
	}

	public void setProductExpiryDate(String productExpiryDate) {
		this.productExpiryDate = productExpiryDate;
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

	public void setProductValidityDuration(Integer productValidityDuration) {
		this.productValidityDuration = productValidityDuration;
	}

	public void setProductValidityZones(Integer productValidityZones) {
		this.productValidityZones = productValidityZones;
	}

	public void setSuspensionStatus(Integer suspensionStatus) {
		this.suspensionStatus = suspensionStatus;
	}
}
