/*
 * Holds eight descriptive values about a product, such as its name, its provider's identifiers, a
 * price and country and currency codes. It carries no validation or serialization annotations.
 * Each setter returns the same instance so that calls can be chained.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.math.BigDecimal;

public class ProductInfo {

	/**
	 * Price and currency are stored separately, and nothing links the scale of this BigDecimal to
	 * the currency code.
	 */
	private BigDecimal consumerPrice;
	private String countryCode;
	private String currencyCode;
	private String distributionMode;
	private String dtuInputDataType;
	private String productName;
	private String providerProductId;
	private String providerProductName;

	public BigDecimal getConsumerPrice() {
		return consumerPrice;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDistributionMode() {
		return distributionMode;
	}

	public String getDtuInputDataType() {
		return dtuInputDataType;
	}

	public String getProductName() {
		return productName;
	}

	public String getProviderProductId() {
		return providerProductId;
	}

	public String getProviderProductName() {
		return providerProductName;
	}

	/**
	 * Returning this lets a caller build an instance in one expression, e.g. new
	 * ProductInfo().setProductName(a).setConsumerPrice(p). Each call overwrites the earlier value,
	 * and null is stored as given.
	 */
	public ProductInfo setConsumerPrice(BigDecimal consumerPrice) {
		this.consumerPrice = consumerPrice;
		return this;
	}

	public ProductInfo setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
	}

	public ProductInfo setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		return this;
	}

	public ProductInfo setDistributionMode(String distributionMode) {
		this.distributionMode = distributionMode;
		return this;
	}

	public ProductInfo setDtuInputDataType(String dtuInputDataType) {
		this.dtuInputDataType = dtuInputDataType;
		return this;
	}

	public ProductInfo setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public ProductInfo setProviderProductId(String providerProductId) {
		this.providerProductId = providerProductId;
		return this;
	}

	public ProductInfo setProviderProductName(String providerProductName) {
		this.providerProductName = providerProductName;
		return this;
	}
}
