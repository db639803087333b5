/*
 * Holds one product record with send and receive value ranges, fees, rates and text fields, and
 * derives display values from them. getTypeOfAmount marks a product fixed (D) when its minimum and
 * maximum send values are equal, else ranged (R). getBenefitsCode maps the benefits text to a
 * category, and getConversionRate divides the receive maximum by the send maximum. toString joins
 * these into one pipe-separated line whose layout depends on the amount type.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

public class DingV3Product {
	private String additionalInformation;
	/**
	 * Matched as an exact string by getBenefitsCode, so spacing and letter case must match the
	 * case labels.
	 */
	private String benefits;
	private BigDecimal commissionRate;
	private BigDecimal customerFee;
	private String defaultDisplayText;
	private BigDecimal distributorFee;
	private String localizationKey;
	private String processingMode;
	private String providerCode;
	private String receiveCurrencyIso;
	private BigDecimal receiveMaxValue;
	private BigDecimal receiveMinValue;
	private String redemptionMechanism;
	private String regionCode;
	private String sendCurrencyIso;
	/**
	 * sendMinValue and sendMaxValue must both be set before getTypeOfAmount or toString is called,
	 * since both are dereferenced.
	 */
	private BigDecimal sendMaxValue;
	private BigDecimal sendMinValue;
	private Integer seqno;
	private String settingDefinitions;
	private String skuCode;
	private BigDecimal taxRate;
	private String validityPeriodIso;
	
	/*
	 * 商品タイプ（D:固定金額、R:最小、最大）
	 */
	public String getTypeOfAmount() {
		// compareTo ignores scale, so 10 and 10.00 count as equal and give "D".
		return sendMinValue.compareTo(sendMaxValue)==0?"D":"R";
	}
	
	/*
	 * 商品分類
	 */
	public String getBenefitsCode() {
		// A null benefits value throws NullPointerException, because switch on a String
		// dereferences it. Example: "Mobile,Data" gives "Data", while "Mobile" alone gives
		// "Others".
		switch(this.benefits) {
			case "Mobile,Minutes":
				return "TalkTime";
			case "Mobile,Data":
				return "Data";
			case "TV,Utility":
				return "TV";
			default:
				return "Others";
		}
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public String getBenefits() {
		return benefits;
	}

	public BigDecimal getCommissionRate() {
		return commissionRate;
	}
	
	/*
	 * 換算レート
	 */
	public BigDecimal getConversionRate() {
		// Rounded half-up to two decimal places: 100 / 30 gives 3.33. A zero sendMaxValue throws.
		return receiveMaxValue.divide(sendMaxValue,2,RoundingMode.HALF_UP);
	}

	public BigDecimal getCustomerFee() {
		return customerFee;
	}

	public String getDefaultDisplayText() {
		return defaultDisplayText;
	}

	public BigDecimal getDistributorFee() {
		return distributorFee;
	}

	public String getLocalizationKey() {
		return localizationKey;
	}

	public String getProcessingMode() {
		return processingMode;
	}

	public String getProviderCode() {
		return providerCode;
	}

	/*
	 * 有効期限
	 */
	public String getReadableValidityPeriod() {
		// Removes every P and turns every D into " Days". Example: "P30D" gives "30 Days", while
		// "P1M" gives "1M".
		return StringUtils.isBlank(this.validityPeriodIso)?null:
			this.validityPeriodIso.replace("P", "").replace("D", " Days");
	}
	
	public String getReceiveCurrencyIso() {
		return receiveCurrencyIso;
	}

	public BigDecimal getReceiveMaxValue() {
		return receiveMaxValue;
	}

	public BigDecimal getReceiveMinValue() {
		return receiveMinValue;
	}

	public String getRedemptionMechanism() {
		return redemptionMechanism;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getSendCurrencyIso() {
		return sendCurrencyIso;
	}

	public BigDecimal getSendMaxValue() {
		return sendMaxValue;
	}

	public BigDecimal getSendMinValue() {
		return sendMinValue;
	}

	public Integer getSeqno() {
		return seqno;
	}

	public String getSettingDefinitions() {
		return settingDefinitions;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public String getValidityPeriodIso() {
		return validityPeriodIso;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	public void setBenefits(String benefits) {
		this.benefits = benefits;
	}

	public void setCommissionRate(BigDecimal commissionRate) {
		this.commissionRate = commissionRate;
	}

	public void setCustomerFee(BigDecimal customerFee) {
		this.customerFee = customerFee;
	}

	public void setDefaultDisplayText(String defaultDisplayText) {
		this.defaultDisplayText = defaultDisplayText;
	}

	public void setDistributorFee(BigDecimal distributorFee) {
		this.distributorFee = distributorFee;
	}

	public void setLocalizationKey(String localizationKey) {
		this.localizationKey = localizationKey;
	}

	public void setProcessingMode(String processingMode) {
		this.processingMode = processingMode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public void setReceiveCurrencyIso(String receiveCurrencyIso) {
		this.receiveCurrencyIso = receiveCurrencyIso;
	}

	public void setReceiveMaxValue(BigDecimal receiveMaxValue) {
		this.receiveMaxValue = receiveMaxValue;
	}

	public void setReceiveMinValue(BigDecimal receiveMinValue) {
		this.receiveMinValue = receiveMinValue;
	}

	public void setRedemptionMechanism(String redemptionMechanism) {
		this.redemptionMechanism = redemptionMechanism;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setSendCurrencyIso(String sendCurrencyIso) {
		this.sendCurrencyIso = sendCurrencyIso;
	}

	public void setSendMaxValue(BigDecimal sendMaxValue) {
		this.sendMaxValue = sendMaxValue;
	}

	public void setSendMinValue(BigDecimal sendMinValue) {
		this.sendMinValue = sendMinValue;
	}

	public void setSeqno(Integer seqno) {
		this.seqno = seqno;
	}

	public void setSettingDefinitions(String settingDefinitions) {
		this.settingDefinitions = settingDefinitions;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public void setValidityPeriodIso(String validityPeriodIso) {
		this.validityPeriodIso = validityPeriodIso;
	}

	/**
	 * Gives "type|sku|text|category|" followed by the values for that type. D appends sendMin,
	 * receiveMin and taxRate. R appends sendMin, sendMax, receiveMin, receiveMax, taxRate and the
	 * conversion rate. Example: an R product with send 5 to 50 and receive 10 to 100 ends with
	 * "|2.00". A null field prints as null.
	 */
	@Override
	public String toString() {
		// Computed once so the branch and the first column use the same type.
		String typeOfAmount = getTypeOfAmount();
		StringBuilder builder = new StringBuilder();
		builder.append(typeOfAmount);
		builder.append("|");
		builder.append(skuCode);
		builder.append("|");
		builder.append(defaultDisplayText);
		builder.append("|");
		builder.append(getBenefitsCode());
		builder.append("|");
		if("D".equals(typeOfAmount)) {
			builder.append(sendMinValue);
			builder.append("|");
			builder.append(receiveMinValue);
			builder.append("|");
			builder.append(taxRate);
		} else {
			builder.append(sendMinValue);
			builder.append("|");
			builder.append(sendMaxValue);
			builder.append("|");
			builder.append(receiveMinValue);
			builder.append("|");
			builder.append(receiveMaxValue);
			builder.append("|");
			builder.append(taxRate);
			builder.append("|");
			builder.append(getConversionRate());
		}
		return builder.toString();
	}
	
	
}
