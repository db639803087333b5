/*
 * Holds the same transaction fields as Transaction plus a claim flag, as a standalone class rather
 * than a subclass, so it cannot be passed where a Transaction is expected. Each setter stores its
 * argument and returns this, letting calls be chained on one object. Getters return stored values
 * unchanged, and no method checks formats, lengths or allowed codes. No toString is declared, so
 * Object's default applies.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class Transaction_V_1_4_6 {
	
	@Schema(description = "Business Date of transaction, if client side does not set business date this field will be null", example = "2023-03-19", format = "YYYY-MM-DD")
	private String businessDate;
	
	@Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.", example = "mal", maxLength = 20)
	private String cashierId;
	
	@Schema(description = "Date time of transaction", example = "2023-03-19 11:32:41", format = "YYYY-MM-DD HH:MM:SS")
    private String datetime;
	
	@Schema(description = "If the \"deliveryType\" is <u>S</u>, fill in the phone number;<br/>If the \"deliveryType\" is <u>M</u>, fill in the mail address;<br/>If the \"deliveryType\" not <u>S</u> or <u>M</u>, keep it empty.", example = " ")
    private String deliveryInfo;
	
	/**
	 * deliveryType codes and the rule tying deliveryInfo to them are documentation only; the two
	 * setters store values independently.
	 */
	@Schema(description =  "Delivery Type: P=Printer, S=SMS, M=Mail, SC=Screen, N=No Need", example = "P", allowableValues = {"P", "S", "M", "SC", "N"})
    private String deliveryType;
	
	@Schema(description = "Information on integrated transactions, such as dtuTarget, dtu Amount")
    private IntegrationTransactionStatus integrationTransactionStatus;	
	
	/**
	 * A primitive boolean, so it is never null and reads false on a new object; every other field
	 * is an object type that starts as null.
	 */
	@Schema(description = "Can this transaction be claimed", example = "true")
    private boolean isCanClaim;
	
	@Schema(description = "Check if Topup reprint available, Y/N", example = "N", allowableValues = {"Y", "N"})
	private String isTopupReprint;
	
	/**
	 * Schema descriptions here differ from Transaction for merchantId, price, code, serial and
	 * provider fields, so the two classes document the same values differently.
	 */
	@Schema(description = "Merchant ID", example = "00000000111")
    private String merchantId;
	
	@Schema(description = "When \"deliveryType\" is SMS,here will display the phone number", example = "+966000000000")
    private String phoneNumber;
	
	/**
	 * productFaceValue is documented here as the VAT-inclusive consumer price; productNetPrice is
	 * a separate field with no computed link between them.
	 */
	@Schema(description = "Consumer Price(incl VAT) of product", example = "20")
    private BigDecimal productFaceValue;
	
	@Schema(description = "Equivalent to \"EAN Code\"", example = "0200300393020")
    private String productGencode;
	
	@Schema(description = "Product name", example = "SAR 20.00")
    private String productName;
	
	@Schema(description = "Product net price", example = "20")
    private BigDecimal productNetPrice;
	
	/**
	 * productSerial is meant to hold the serial from a reservations response, but this class only
	 * stores what the caller gives it.
	 */
	@Schema(description = "Serial number of the PIN, When you call the API \"reservations\", you will receive the \"serial\" of \"pinCodePart\" in the response", example = "9001908341")
    private String productSerial;
	
	@Schema(description = "Provider ID", example = "21")
    private String providerId;
	
	@Schema(description = "Provider Name", example = "Mobily")
	private String providerName;
	
	@Schema(description ="EVD's transaction reference number", example = "167922556121223")
	private String referenceNumber;
	
	/**
	 * Hidden fields are left out of the OpenAPI schema only; they still have chaining setters and
	 * getters.
	 */
	@Schema(description= "Shift ID", example = " ", hidden = true)
	private String shiftId;
	
	/**
	 * Status codes are stored as given; R, C, Y and N are not enforced.
	 */
	@Schema(description =  "Transaction Status : R=Reserve, C=Confirmed, Y=Receive Confirmed, N=Canceled", example = "Y", allowableValues = {"R", "C", "Y", "N"})
    private String transactionStatus;
	
	@Schema(description= "Transaction Type Id", example = " ", hidden = true)
	private String transactionTypeId;
	
	@Schema(description= "Transaction Type Name", example = " ", hidden = true)
	private String transactionTypeName;
	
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
	
	public IntegrationTransactionStatus getIntegrationTransactionStatus() {
		return integrationTransactionStatus;
	}
	
	/**
	 * The getter keeps the is prefix inside the name, so bean tools see the property as
	 * isCanClaim, matching Transaction_V_1_4_1.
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
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public BigDecimal getProductFaceValue() {
		return productFaceValue;
	}
	public String getProductGencode() {
		return productGencode;
	}
	public String getProductName() {
		return productName;
	}
	public BigDecimal getProductNetPrice() {
		return productNetPrice;
	}
	public String getProductSerial() {
		return productSerial;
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
	 * Returning this allows new Transaction_V_1_4_6().setMerchantId(m).setProviderId(p) in one
	 * expression; each call changes and returns the same object, not a copy.
	 */
	public Transaction_V_1_4_6 setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
		return this;
	}
	public Transaction_V_1_4_6 setCashierId(String cashierId) {
		this.cashierId = cashierId;
		return this;
	}
	
	public Transaction_V_1_4_6 setDatetime(String datetime) {
		this.datetime = datetime;
		return this;
	}
	public Transaction_V_1_4_6 setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
		return this;
	}
	public Transaction_V_1_4_6 setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
		return this;
	}
	
	/**
	 * The integration status object is shared with the caller, so later changes to it show through
	 * getIntegrationTransactionStatus.
	 */
	public Transaction_V_1_4_6 setIntegrationTransactionStatus(IntegrationTransactionStatus integrationTransactionStatus) {
		this.integrationTransactionStatus = integrationTransactionStatus;
		return this;
	}
	
	/**
	 * Takes a primitive, so a null Boolean passed by a caller would fail at unboxing with
	 * NullPointerException.
	 */
	public Transaction_V_1_4_6 setIsCanClaim(boolean isCanClaim) {
		this.isCanClaim = isCanClaim;
		return this;
	}
	public Transaction_V_1_4_6 setIsTopupReprint(String isTopupReprint) {
		this.isTopupReprint = isTopupReprint;
		return this;
	}
	
	public Transaction_V_1_4_6 setMerchantId(String merchantId) {
		this.merchantId = merchantId;
		return this;
	}
	public Transaction_V_1_4_6 setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}
	
	/**
	 * BigDecimal values are stored by reference; since BigDecimal is immutable, the caller's value
	 * cannot change afterwards.
	 */
	public Transaction_V_1_4_6 setProductFaceValue(BigDecimal productFaceValue) {
		this.productFaceValue = productFaceValue;
		return this;
	}
	public Transaction_V_1_4_6 setProductGencode(String productGencode) {
		this.productGencode = productGencode;
		return this;
	}
	public Transaction_V_1_4_6 setProductName(String productName) {
		this.productName = productName;
		return this;
	}
	public Transaction_V_1_4_6 setProductNetPrice(BigDecimal productNetPrice) {
		this.productNetPrice = productNetPrice;
		return this;
	}
	public Transaction_V_1_4_6 setProductSerial(String productSerial) {
		this.productSerial = productSerial;
		return this;
	}
	public Transaction_V_1_4_6 setProviderId(String providerId) {
		this.providerId = providerId;
		return this;
	}
	public Transaction_V_1_4_6 setProviderName(String providerName) {
		this.providerName = providerName;
		return this;
	}
	public Transaction_V_1_4_6 setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
		return this;
	}
	public Transaction_V_1_4_6 setShiftId(String shiftId) {
		this.shiftId = shiftId;
		return this;
	}
	public Transaction_V_1_4_6 setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
		return this;
	}
	public Transaction_V_1_4_6 setTransactionTypeId(String transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
		return this;
	}
	/**
	 * As with every setter here, any string including null is stored as given and the same object
	 * is returned.
	 */
	public Transaction_V_1_4_6 setTransactionTypeName(String transactionTypeName) {
		this.transactionTypeName = transactionTypeName;
		return this;
	}
	
}
