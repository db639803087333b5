/*
 * Carries one product-sale record of a reconciliation request as a mutable bean whose fields are
 * filled through setters and read back through getters. The Bean Validation annotations are
 * checked only when a validator is run on the object, so the setters accept any value, including
 * ones that break the limits. @Digits treats null as valid, so a field is required only where
 * @NotNull or @NotEmpty is also present. The Swagger annotations only shape the generated API
 * documentation.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class ProductSale {
    /**
     * Has no constraint, so validation accepts both null and any text, and the field stays null
     * until set.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.autoRenewExpiryDate", description = "FareMedia.GATContractPlus.contractPlusAutoRenew.autoRenewLastDate (default : 2099-12-31) The product auto-renew expiry date. The product does not renew after the expiry time. The field is included only if the product instance is auto-renew enabled")
    private String autoRenewExpiryDate;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.autoRenewStatus", description =
            "FareMedia.GATContractPlus.contractPlusAutoRenew If present, then auto-renew is enabled (enabled or suspended). If absent, then auto-renew is disabled (not available). Product auto-renew status: 1 - Product auto-renew enabled 0 - Product auto-renew disabled")
    @Digits(integer = 1, fraction = 0)
    @NotNull
    private Integer autoRenewStatus;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.numberOfTripRemaining", description = "DefaultValue = 0 Number of remaining trips for multi-instance products")
    @Digits(integer = 3, fraction = 0)
    @NotNull
    private Integer numberOfTripRemaining;

    /**
     * Same three-digit bound as numberOfTripRemaining, so at most 999 trips can be recorded as
     * sold.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.numberOfTripSold", description = "Number of trips for multi-instance products at sold.")
    @Digits(integer = 3, fraction = 0)
    @NotNull
    private Integer numberOfTripSold;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.paymentId", description = "The payment reference code of the electronic Payment Means Type")
    @Digits(integer = 10, fraction = 0)
    private BigInteger paymentId;

    /**
     * At most two integral digits, so codes from 0 to 99 pass.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.paymentMeansType", description = "Payment method of the transaction. Please refer to UAFC Coding Scheme version 8 section 2.5.1 - Payment Means Type, for details")
    @Digits(integer = 2, fraction = 0)
    @NotNull
    private Integer paymentMeansType;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productAmount", description = "This is the reload amount. It should be a positive value at all time")
    @Digits(integer = 5, fraction = 2)
    @NotNull
    private BigDecimal productAmount;

    /**
     * At most six integral digits, so the largest product code that passes is 999999.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productCode", description = "FaremediaGATContract.base.contractTariff Product Code of product used")
    @Digits(integer = 6, fraction = 0)
    @NotNull
    private Integer productCode;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productEffectiveDate", description = "FareMedia.GATCountract.base.contractValidityInfo.contractValidityStartDate + contractValidityStartTime Product effective date. (YYYY-MM-DD(GST)")
    @NotNull
    private String productEffectiveDate;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productExpiryDate", description = "FareMedia.GATCountract.base.contractValidityInfo.contractValidityEndDate + contractValidityEndTime Product expiry date (YYYY-MM-DD(GST)")
    @NotEmpty
    private String productExpiryDate;

    /**
     * At most five integral digits, up to 99999.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productOwnerId", description = "FareMedia.GATContract.base.contractProvider Business Entity ID of Product Owner")
    @Digits(integer = 5, fraction = 0)
    @NotNull
    private Integer productOwnerId;

    /**
     * At most six integral digits, up to 999999, which is the same bound
     * deleteProductSequenceNumber uses for the number of a deleted instance.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productSequenceNumber", description = "FareMedia.GATContract.base.contractSerialNumber Product sequence number of a product instance. It is the current card transaction sequence number (CTSN) during the product sale")
    @Digits(integer = 6, fraction = 0)
    @NotNull
    private Integer productSequenceNumber;

    /**
     * A single digit, so the status codes listed in the description all fit, and so does any other
     * value up to 9.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productStatus", description = "FareMedia.GATCounter.counterStatus The status of the corresponding product. 0 - Initialised (indicating a product is sold, but not yet used) 1 - Enabled 2 - Disabled 3 - Blocked")
    @Digits(integer = 1, fraction = 0)
    @NotNull
    private Integer productStatus;

    /**
     * Counts both end days, so a product that starts and ends on the same day has a duration of 1,
     * and one that ends two days later has 3; four digits allow up to 9999.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productValidityDuration", description = "EOD.ProductREC.ValidityDurationNumber of days (including effective date and expiry date) since products becomes effective")
    @Digits(integer = 4, fraction = 0)
    @NotNull
    private Integer productValidityDuration;

    /**
     * Zone n is bit n minus 1, so zones 1 and 3 give 1 + 4 = 5. All 20 zones give 1048575, which
     * fits the seven-digit limit, and the annotation bounds only the digit count.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.productValidityZones", description =
            "FareMedia.GATContract.extension.contractPlusZoneMap The zone IDs which the product\u201fs usage is valid to take effect. A product valid on multiple zones, and there are maximum 20 zones. It is a 20 bits value to represent 20 zones. The least significant bit is a flag for zone 1, while the most significant bit is a flag for zone 20. Turn on a bit (i.e. value=1) on a specific position to represent a zone is supported. List of all zones should be deducted from FromZoneID in L4-EOD ZoneTierRelationREC. For floating zone products, the number should be 0. Examples: Valid Zone=1, Binary Value=1, Decimal Value=1 Valid Zone=1/2, Binary Value=11, Decimal Value=3 Valid Zone=2/10, Binary Value=1000000010, Decimal Value = 514")
    @Digits(integer = 7, fraction = 0)
    @NotNull
    private Integer productValidityZones;

    /**
     * Same five-integral, two-fractional digit bound as productAmount, with the largest passing
     * value 99999.99.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.transactionFee", description = "FareMedia.GATTPurseLog.base.eventPrice Amount Last reload value. This value should be positive at all time")
    @Digits(integer = 5, fraction = 2)
    @NotNull
    private BigDecimal transactionFee;

    /**
     * Same 5.2 digit bound as transactionFee, and it is likewise required.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.transactionValue", description = "FareMedia.GATTPurseLog.base.eventSerialNumber Transaction sequence number of ePurse during last reload.")
    @Digits(integer = 5, fraction = 2)
    @NotNull
    private BigDecimal transactionValue;

    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.productSale.deleteProductSequenceNumber", description =
            "FareMedia.GATContract.base.contractSerialNumber When a new product is added to a card, it deletes the expired product if no room in Contract List to insert a new product instance. This value is the product sequence number of the deleted product instance in card. The value should be 0 if there is no deleted product.")
    @Digits(integer = 6, fraction = 0)
    private Integer deleteProductSequenceNumber = 0;

    public String getAutoRenewExpiryDate() {
        return autoRenewExpiryDate;
    }

    public Integer getAutoRenewStatus() {
        return autoRenewStatus;
    }

    public Integer getDeleteProductSequenceNumber() {
        return deleteProductSequenceNumber;
    }

    public Integer getNumberOfTripRemaining() {
        return numberOfTripRemaining;
    }

    public Integer getNumberOfTripSold() {
        return numberOfTripSold;
    }

    public BigInteger getPaymentId() {
        return paymentId;
    }

    public Integer getPaymentMeansType() {
        return paymentMeansType;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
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

    /**
     * A caller tests zone n with (value >> (n - 1)) & 1; a value of 0 means no zone bit is set,
     * which the description uses for floating-zone products.
     */
    public Integer getProductValidityZones() {
        return productValidityZones;
    }

    public BigDecimal getTransactionFee() {
        return transactionFee;
    }

    public BigDecimal getTransactionValue() {
        return transactionValue;
    }

    /**
     * Setters store values without checking the validation annotations, and the same is true for
     * every setter below.
     */
    public void setAutoRenewExpiryDate(String autoRenewExpiryDate) {
        this.autoRenewExpiryDate = autoRenewExpiryDate;
    }

    public void setAutoRenewStatus(Integer autoRenewStatus) {
        this.autoRenewStatus = autoRenewStatus;
    }

    /**
     * Maps null to 0 so that clearing the field keeps the 0 that means no product was deleted,
     * rather than storing null.
     */
    public void setDeleteProductSequenceNumber(Integer deleteProductSequenceNumber) {
        this.deleteProductSequenceNumber = (deleteProductSequenceNumber == null) ? 0 : deleteProductSequenceNumber;
    }

    public void setNumberOfTripRemaining(Integer numberOfTripRemaining) {
        this.numberOfTripRemaining = numberOfTripRemaining;
    }

    public void setNumberOfTripSold(Integer numberOfTripSold) {
        this.numberOfTripSold = numberOfTripSold;
    }

    public void setPaymentId(BigInteger paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentMeansType(Integer paymentMeansType) {
        this.paymentMeansType = paymentMeansType;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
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

    public void setTransactionFee(BigDecimal transactionFee) {
        this.transactionFee = transactionFee;
    }

    public void setTransactionValue(BigDecimal transactionValue) {
        this.transactionValue = transactionValue;
    }
}
