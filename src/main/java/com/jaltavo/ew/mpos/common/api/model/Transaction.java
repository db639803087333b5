/*
 * Holds the fields of one transaction record: timing, cashier and merchant ids, delivery channel
 * and target, product prices, code and serial, provider, reference number, status codes and a
 * nested integration status. Every field is set and read through plain void setters and getters
 * with no validation, so the listed allowable values and formats are documentation only. toString
 * prints a chosen subset of the fields, one per line.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class Transaction {
	
	/**
	 * Dates and times are kept as plain strings, so the YYYY-MM-DD and YYYY-MM-DD HH:MM:SS formats
	 * are documented here but never parsed or checked.
	 */
	@Schema(description = "Business Date of transaction, if client side does not set business date this field will be null", example = "2023-03-19", format = "YYYY-MM-DD")
	private String businessDate;
	
	/**
	 * The 20-character limit is schema documentation only; setCashierId accepts any length.
	 */
	@Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.", example = "mal", maxLength = 20)
	private String cashierId;
	
	@Schema(description = "Date time of transaction", example = "2023-03-19 11:32:41", format = "YYYY-MM-DD HH:MM:SS")
    private String datetime;
	
	/**
	 * deliveryInfo depends on deliveryType, but the two are set independently and nothing ties
	 * them together; phoneNumber is a separate field.
	 */
	@Schema(description = "If the \"deliveryType\" is <u>S</u>, fill in the phone number;<br/>If the \"deliveryType\" is <u>M</u>, fill in the mail address;<br/>If the \"deliveryType\" not <u>S</u> or <u>M</u>, keep it empty.", example = " ")
    private String deliveryInfo;
	
	@Schema(description =  "Delivery Type: P=Printer, S=SMS, M=Mail, SC=Screen, N=No Need", example = "P", allowableValues = {"P", "S", "M", "SC", "N"})
    private String deliveryType;
	
	/**
	 * The nested status object is held by reference; getter and setter pass the same instance in
	 * and out, so changes through one are seen by the other.
	 */
	@Schema(description = "Information on integrated transactions, such as dtuTarget, dtu Amount")
    private IntegrationTransactionStatus integrationTransactionStatus;
	
	/**
	 * isTopupReprint is a Y/N string, not a boolean, so any text can be stored.
	 */
	@Schema(description = "Check if Topup reprint available, Y/N", example = "N", allowableValues = {"Y", "N"})
	private String isTopupReprint;
	
	@Schema(description = "Merchant ID for EVD", example = "00000000111")
    private String merchantId;
	
	@Schema(description = "When \"deliveryType\" is SMS,here will display the phone number", example = "+966000000000")
    private String phoneNumber;
	
	/**
	 * Both prices are BigDecimal, so decimal amounts keep their exact scale; either may be null
	 * when not set.
	 */
	@Schema(description = "Product face value", example = "20")
    private BigDecimal productFaceValue;
	
	@Schema(description = "EAN Code for EVD", example = "0200300393020")
    private String productGencode;
	
	@Schema(description = "Product name for EVD", example = "SAR 20.00")
    private String productName;
	
	@Schema(description = "Product net price", example = "20")
    private BigDecimal productNetPrice;
	
	@Schema(description = "PIN code serial", example = "9001908341")
    private String productSerial;
	
	@Schema(description = "Provider ID for EVD", example = "21")
    private String providerId;
	
	@Schema(description = "Provider Name", example = "Mobily")
	private String providerName;
	
	@Schema(description ="EVD's transaction reference number", example = "167922556121223")
	private String referenceNumber;
	
	/**
	 * hidden = true drops shiftId and the two transaction type fields from the generated OpenAPI
	 * schema only; they still have public accessors and appear in toString.
	 */
	@Schema(description= "Shift ID", example = " ", hidden = true)
	private String shiftId;
	
	/**
	 * transactionStatus uses the same R, C, Y and N codes as serverTransactionStatus in
	 * TerminalLostList.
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
	 * All setters return void and store the argument as given, unlike the chaining setters of
	 * Transaction_V_1_4_6.
	 */
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	public void setCashierId(String cashierId) {
		this.cashierId = cashierId;
	}
	
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	
	public void setIntegrationTransactionStatus(IntegrationTransactionStatus integrationTransactionStatus) {
		this.integrationTransactionStatus = integrationTransactionStatus;
	}
	
	public void setIsTopupReprint(String isTopupReprint) {
		this.isTopupReprint = isTopupReprint;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public void setProductFaceValue(BigDecimal productFaceValue) {
		this.productFaceValue = productFaceValue;
	}
	public void setProductGencode(String productGencode) {
		this.productGencode = productGencode;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductNetPrice(BigDecimal productNetPrice) {
		this.productNetPrice = productNetPrice;
	}
	public void setProductSerial(String productSerial) {
		this.productSerial = productSerial;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}
	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}
	public void setTransactionTypeId(String transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}
	public void setTransactionTypeName(String transactionTypeName) {
		this.transactionTypeName = transactionTypeName;
	}
	

	/**
	 * Builds a brace-wrapped listing with one name: value pair per line, printing null for unset
	 * fields; cashierId, deliveryInfo, deliveryType, integrationTransactionStatus, isTopupReprint
	 * and transactionStatus are not included.
	 */
	@Override
	public String toString() {
		// The first nine entries, through phoneNumber, are indented four spaces and the rest one.
		// Example: with only referenceNumber X and providerId 21 set, output starts with {, then '
		// referenceNumber: X', '    providerId: 21', '    productName: null', and ends with '
		// providerName: null' and }.
		return new StringBuilder().append("{\n    referenceNumber: ").append(referenceNumber).append("\n    providerId: ").append(providerId).append("\n    productName: ")
				.append(productName).append("\n    productFaceValue: ").append(productFaceValue).append("\n    productNetPrice: ").append(productNetPrice)
				.append("\n    productGencode: ").append(productGencode).append("\n    productSerial: ").append(productSerial).append("\n    datetime: ")
				.append(datetime).append("\n    phoneNumber: ").append(phoneNumber).append("\n merchantId: ").append(merchantId).append("\n shiftId: ")
				.append(shiftId).append("\n businessDate: ").append(businessDate).append("\n transactionTypeId: ").append(transactionTypeId)
				.append("\n transactionTypeName: ").append(transactionTypeName).append("\n providerName: ").append(providerName).append("\n}").toString();
	}
    
    
}
