/*
 * Reports a merchant's or salesman's balance for a date: begin and end balances, payment, sold and
 * claim amounts, a type code and the merchant's identity. The values are only stored and printed.
 * Nothing here computes the end balance from the other amounts.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class MerchantBalance {
	/**
	 * These are the two balanceType codes, but setBalanceType does not restrict the field to them,
	 * so any string is kept.
	 */
	public static final String BALANCE_TYPE_MERCHANT = "M";
	public static final String BALANCE_TYPE_SALESMAN = "S";

	@Schema(example = "M", description = "Balance Type, ignore it.")
	private String balanceType;
	/**
	 * Amounts are BigDecimal, so decimal values stay exact; each amount starts as null, not zero,
	 * until it is set.
	 */
	@Schema(example = "0", description = "Begin balance")
	private BigDecimal beginBalance;
	@Schema(example = "0", description = "Claim amount")
	private BigDecimal claimAmount;
	/**
	 * Kept as a string; nothing here checks the documented format.
	 */
	@Schema(example = "2023-02-01 00:00:00", description = "Date", format = "YYYY-MM-DD hh24:mi:ss")
	private String date;
	@Schema(example = "0", description = "End balance")
	private BigDecimal endBalance;
	@Schema(example = "00000000111", description = "Merchant ID for EVD")
	private String merchantId;
	@Schema(example = "Sample Shop test", description = "Merchant Name")
	private String merchantName;
	@Schema(example = "0", description = "Payment amount")
	private BigDecimal paymentAmount;
	@Schema(example = "0", description = "Sold amount")
	private BigDecimal soldAmount;

	public String getBalanceType() {
		return this.balanceType;
	}

	public BigDecimal getBeginBalance() {
		return this.beginBalance;
	}

	public BigDecimal getClaimAmount() {
		return this.claimAmount;
	}

	public String getDate() {
		return this.date;
	}

	public BigDecimal getEndBalance() {
		return this.endBalance;
	}

	public String getMerchantId() {
		return this.merchantId;
	}

	public String getMerchantName() {
		return this.merchantName;
	}

	public BigDecimal getPaymentAmount() {
		return this.paymentAmount;
	}

	public BigDecimal getSoldAmount() {
		return this.soldAmount;
	}

	public void setBalanceType(final String balanceType) {
		this.balanceType = balanceType;
	}

	public void setBeginBalance(final BigDecimal beginBalance) {
		this.beginBalance = beginBalance;
	}

	public void setClaimAmount(final BigDecimal claimAmount) {
		this.claimAmount = claimAmount;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setEndBalance(final BigDecimal endBalance) {
		this.endBalance = endBalance;
	}

	public void setMerchantId(final String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(final String merchantName) {
		this.merchantName = merchantName;
	}

	public void setPaymentAmount(final BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public void setSoldAmount(final BigDecimal soldAmount) {
		this.soldAmount = soldAmount;
	}

	/**
	 * Prints the date, the type and the five amounts in a fixed order; merchantId and merchantName
	 * are not included, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "{\n" + "    date: " + date + "\n" + "    balanceType: " + balanceType + "\n" + "    beginBalance: "
				+ beginBalance + "\n" + "    paymentAmount: " + paymentAmount + "\n" + "    soldAmount: " + soldAmount
				+ "\n" + "    claimAmount: " + claimAmount + "\n" + "    endBalance: " + endBalance + "\n" + "}";
	}

}
