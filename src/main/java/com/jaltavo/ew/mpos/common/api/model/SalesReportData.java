/*
 * Holds one sales line for a report: the cashier, the provider, the product, the quantity and the
 * amount. toString prints the five fields as an indented brace block, one field per line.
 * ShiftSalesReportData concatenates that output when it prints a shift.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class SalesReportData {
	@Schema(description = "Cashier Name")
	private String cashierName;
	@Schema(description = "Provider Name")
	private String providerName;
	@Schema(description = "Product Name")
	private String productName;
	/**
	 * Quantity and amount are stored separately; nothing here derives one from the other or checks
	 * their sign.
	 */
	@Schema(description = "Product QTY")
	private Integer productQty;
	@Schema(description = "Product Amount")
	private BigDecimal productAmount;

	public String getCashierName() {
		return cashierName;
	}

	public BigDecimal getProductAmount() {
		return productAmount;
	}

	public String getProductName() {
		return productName;
	}

	public Integer getProductQty() {
		return productQty;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public void setProductAmount(BigDecimal productAmount) {
		this.productAmount = productAmount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductQty(Integer productQty) {
		this.productQty = productQty;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	@Override
	public String toString() {
		// A null field prints as the word null, for example productQty: null, because string
		// concatenation converts null that way.
		return "{\n" +
				"    cashierName: " + cashierName + "\n" +
				"    providerName: " + providerName + "\n" +
				"    productName: " + productName + "\n" +
				"    productQty: " + productQty + "\n" +
				"    productAmount: " + productAmount + "\n" +
				"}";
	}

}
