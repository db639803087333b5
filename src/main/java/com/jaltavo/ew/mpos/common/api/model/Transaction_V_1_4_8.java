/*
 * Holds one transaction record as a mutable bean whose fields carry OpenAPI Schema annotations for
 * the generated API documentation. Values are stored exactly as passed in. Nothing here checks
 * codes against allowableValues, parses the date strings or checks that deliveryInfo matches
 * deliveryType. Most setters return this so calls can be chained, but setEanCode, setFaceValue,
 * setNetPrice and setPinCodeSerial return void and end a chain. Every field starts as null except
 * isCanClaim, which starts as false.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class Transaction_V_1_4_8 {
    
    /**
     * allowableValues lists R, C, Y and N only for the documentation; setTransactionStatus accepts
     * any string, including null.
     */
    @Schema(description = "Transaction Status : R=Reserve, C=Confirmed, Y=Receive Confirmed, N=Canceled", example = "Y", allowableValues = { "R", "C", "Y", "N" })
    private String transactionStatus;
    
    @Schema(description = "When \"deliveryType\" is SMS,here will display the phone number", example = "+966000000000")
    private String phoneNumber;
    
    /**
     * hidden = true leaves this property out of the generated schema, as it does for shiftId and
     * transactionTypeName; the field can still be set and read like any other.
     */
    @Schema(description = "Transaction Type Id", example = " ", hidden = true)
    private String transactionTypeId;
    
    @Schema(description = "Product name", example = "SAR 20.00")
    private String productName;
    
    @Schema(description = "Merchant ID", example = "00000000111")
    private String merchantId;
    
    @Schema(description = "EVD's transaction reference number", example = "167922556121223")
    private String referenceNumber;
    
    @Schema(description = "Provider Name", example = "Mobily")
    private String providerName;
    
    /**
     * Amounts are BigDecimal so decimal values stay exact; faceValue and netPrice are set
     * independently, and nothing here derives one from the other.
     */
    @Schema(description = "Consumer Price(incl VAT) of product", example = "20")
    private BigDecimal faceValue;
    
    @Schema(description = "Provider ID", example = "21")
    private String providerId;
    
    @Schema(description = "Check if Topup reprint available, Y/N", example = "N", allowableValues = { "Y", "N" })
    private String isTopupReprint;
    
    /**
     * This is a plain String, so the documented YYYY-MM-DD HH:MM:SS format is not enforced; a
     * value in any other form is stored unchanged.
     */
    @Schema(description = "Date time of transaction", example = "2023-03-19 11:32:41", format = "YYYY-MM-DD HH:MM:SS")
    private String datetime;
    
    /**
     * The rule that ties this value to deliveryType is only described in the annotation.
     * setDeliveryInfo and setDeliveryType are independent, so a caller must keep the pair
     * consistent itself.
     */
    @Schema(description = "If the \"deliveryType\" is <u>S</u>, fill in the phone number;<br/>If the "
    		+ "\"deliveryType\" is <u>M</u>, fill in the mail address;<br/>If the \"deliveryType\" not <u>S</u> or"
    		+ " <u>M</u>, keep it empty.", example = " ")
    private String deliveryInfo;
    
    @Schema(description = "Product net price", example = "20")
    private BigDecimal netPrice;
    
    @Schema(description = "Delivery Type: P=Printer, S=SMS, M=Mail, SC=Screen, N=No Need", example = "P",
            allowableValues = { "P", "S", "M", "SC", "N" })
    private String deliveryType;
    
    @Schema(description = "Serial number of the PIN, When you call the API \"reservations\", you will receive the \"serial\" of \"pinCodePart\" in the response", example = "9001908341")
    private String pinCodeSerial;
    
    @Schema(description = "Equivalent to \"EAN Code\"", example = "0200300393020")
    private String eanCode;
    
    @Schema(description = "Shift ID", example = " ", hidden = true)
    private String shiftId;
    
    @Schema(description = "Transaction Type Name", example = " ", hidden = true)
    private String transactionTypeName;
    
    /**
     * This is null until setBusinessDate is called, because no default is assigned.
     */
    @Schema(description = "Business Date of transaction, if client side does not set business date this field "
    		+ "will be null", example = "2023-03-19", format = "YYYY-MM-DD")
    private String businessDate;
    
    /**
     * This is a primitive boolean, so it defaults to false and can never be null, unlike the other
     * fields.
     */
    @Schema(description = "Can this transaction be claimed", example = "true")
    private boolean isCanClaim;
    
    /**
     * maxLength = 20 only documents the limit; setCashierId stores a longer string as given.
     */
    @Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. "
            + "If there are no multiple cashiers, please fill in the merchant id.", example = "mal", maxLength = 20)
    private String cashierId;
    
    /**
     * This is a nested object for integration details. The setter stores the reference it is
     * given, so later changes to that object show through this record.
     */
    @Schema(description = "Information on integrated transactions, such as dtuTarget, dtu Amount")
    private IntegrationTransactionStatus integrationTransactionStatus;
    
	public String getBusinessDate() {
		return businessDate;
	}
	public String getCashierId() {
		return cashierId;
	}
	public String getDatetime() {
		return datetime;
	}
	public String getDeliveryInfo() {
		return deliveryInfo;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public String getEanCode() {
		return eanCode;
	}
	public BigDecimal getFaceValue() {
		return faceValue;
	}
	public IntegrationTransactionStatus getIntegrationTransactionStatus() {
		return integrationTransactionStatus;
	}
	/**
	 * Returns the primitive flag, which is false when setIsCanClaim was never called.
	 */
	public boolean getIsCanClaim() {
		return isCanClaim;
	}
	public String getIsTopupReprint() {
		return isTopupReprint;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public BigDecimal getNetPrice() {
		return netPrice;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPinCodeSerial() {
		return pinCodeSerial;
	}
	public String getProductName() {
		return productName;
	}
	public String getProviderId() {
		return providerId;
	}
	public String getProviderName() {
		return providerName;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}
	public String getShiftId() {
		return shiftId;
	}
	public String getTransactionStatus() {
		return transactionStatus;
	}
	public String getTransactionTypeId() {
		return transactionTypeId;
	}
	public String getTransactionTypeName() {
		return transactionTypeName;
	}
	/**
	 * Returns this so settings can be chained, for example new
	 * Transaction_V_1_4_8().setMerchantId(id).setBusinessDate(d).
	 */
	public Transaction_V_1_4_8 setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
		return this;
	}
	public Transaction_V_1_4_8 setCashierId(String cashierId) {
		this.cashierId = cashierId;
		return this;
	}
	public Transaction_V_1_4_8 setDatetime(String datetime) {
		this.datetime = datetime;
		return this;
	}
	public Transaction_V_1_4_8 setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
		return this;
	}
	public Transaction_V_1_4_8 setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
		return this;
	}
	/**
	 * Returns void, unlike most setters here, so it can only end a setter chain and not sit in the
	 * middle of one; the same holds for setFaceValue, setNetPrice and setPinCodeSerial.
	 */
	public void setEanCode(String eanCode) {
		this.eanCode = eanCode;
	}
	public void setFaceValue(BigDecimal faceValue) {
		this.faceValue = faceValue;
	}
	public Transaction_V_1_4_8 setIntegrationTransactionStatus(IntegrationTransactionStatus integrationTransactionStatus) {
		this.integrationTransactionStatus = integrationTransactionStatus;
		return this;
	}
	public Transaction_V_1_4_8 setIsCanClaim(boolean isCanClaim) {
		this.isCanClaim = isCanClaim;
		return this;
	}
	public Transaction_V_1_4_8 setIsTopupReprint(String isTopupReprint) {
		this.isTopupReprint = isTopupReprint;
		return this;
	}
	public Transaction_V_1_4_8 setMerchantId(String merchantId) {
		this.merchantId = merchantId;
		return this;
	}
	public void setNetPrice(BigDecimal netPrice) {
		this.netPrice = netPrice;
	}
	public Transaction_V_1_4_8 setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}
	public void setPinCodeSerial(String pinCodeSerial) {
		this.pinCodeSerial = pinCodeSerial;
	}
	public Transaction_V_1_4_8 setProductName(String productName) {
		this.productName = productName;
		return this;
	}
	public Transaction_V_1_4_8 setProviderId(String providerId) {
		this.providerId = providerId;
		return this;
	}
	public Transaction_V_1_4_8 setProviderName(String providerName) {
		this.providerName = providerName;
		return this;
	}
	public Transaction_V_1_4_8 setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
		return this;
	}
	public Transaction_V_1_4_8 setShiftId(String shiftId) {
		this.shiftId = shiftId;
		return this;
	}
	public Transaction_V_1_4_8 setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
		return this;
	}
	public Transaction_V_1_4_8 setTransactionTypeId(String transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
		return this;
	}
	public Transaction_V_1_4_8 setTransactionTypeName(String transactionTypeName) {
		this.transactionTypeName = transactionTypeName;
		return this;
	}
	
}
