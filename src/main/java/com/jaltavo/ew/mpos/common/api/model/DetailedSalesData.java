/*
 * Describes one sold product line in a sales report: product and provider names, amount, quantity,
 * payment mode and earnings.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class DetailedSalesData {
	
	@Schema(description = "Product name",example="Jaltavo 20 SAR")
	private String productName;

	@Schema(description = "Provider Name",example="Jaltavo")
	private String providerName;

	/**
	 * BigDecimal amounts stay null until set, unlike qty.
	 */
	@Schema(description = "Amount",example="169.2")
	private BigDecimal amount;

	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	@Schema(description = "Qty",example="1")
	private int qty;

	@Schema(description = "Payment Mode",example="WALLET")
	private String paymentMode;

	/**
	 * Kept separate from amount; nothing here derives one from the other.
	 */
	@Schema(description = "Earn",example="2.50")
	private BigDecimal earn;

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getEarn() {
		return earn;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public String getProductName() {
		return productName;
	}

	public String getProviderName() {
		return providerName;
	}

	public int getQty() {
		return qty;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setEarn(BigDecimal earn) {
		this.earn = earn;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}
}
