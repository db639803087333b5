/*
 * Describes a merchant account for display: identity and address, trading hours, currency, invoice
 * and commission flags, a status code, balances and limits, and micro credit figures. Every field
 * is a wrapper or string type that starts as null and is stored exactly as set. No field is
 * checked or derived from another. toString renders most of the fields as an indented block.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class MerchantDetail {
	@Schema(example = "null", description = "Merchant address")
	private String address;
	@Schema(example = "0", description = "The amount of overdue order")
	private BigDecimal amountPayNext;
	/**
	 * According to its schema text, zero here means the merchant prepays; the class itself gives
	 * the value no meaning.
	 */
	@Schema(example = "0", description = "Billing Terms, if 0 means prepay")
	private BigDecimal amountPayNow;
	/**
	 * Available balance and outstanding amount are separate fields, and neither is derived from
	 * the other here.
	 */
	@Schema(example = "181086.00", description = "Merchant available balance")
	private BigDecimal available;
	@Schema(example = "0.00", description = "Merchant outstanding amount")
	private BigDecimal balance;
	/**
	 * Opening and closing times are kept as four-character strings as in the examples; no parsing
	 * or range check happens here.
	 */
	@Schema(example = "2200", description = "close time")
	private String closeTime;
	@Schema(example = "SAR", description = "Currency")
	private String currency;
	@Schema(example = "00000000111", description = "Merchant ID")
	private String id;
	/**
	 * The Boolean wrappers allow a third state, null, when a flag was never set; the getters keep
	 * the getIs prefix of the field names.
	 */
	@Schema(example = "false", description = "Check if invoice is open")
	private Boolean isInvoiceOpen;
	@Schema(example = "true", description = "Check salesman commission")
	private Boolean isSalesmanCommission;
	/**
	 * The allowed codes are only documented in the schema; setMerchantStatus stores any string.
	 */
	@Schema(allowableValues = { "A", "B", "I", "K", "Q" }, example = "A", description = "Merchant status. A:Active/B:Build/I:Inactive/K:Blocked/Q:Quarantine ")
	private String merchantStatus;
	/**
	 * The four micro credit fields are independent values; the class never computes limit minus
	 * outstanding.
	 */
	@Schema(example = "0", description = "Micro credit limit")
	private BigDecimal microCreditLimit;
	@Schema(example = " ", description = "Micro credit next date")
	private String microCreditNextDate;
	@Schema(example = "0", description = "Micro credit outstanding")
	private BigDecimal microCreditOutstanding;
	@Schema(example = "0", description = "Micro credit overdue")
	private BigDecimal microCreditOverdue;
	@Schema(example = "Sample Shop test", description = "Merchant name")
	private String name;
	@Schema(example = "0600", description = "open time")
	private String openTime;
	/**
	 * Risk and micro credit limits are stored as given; nothing here compares the available
	 * balance against them.
	 */
	@Schema(example = "0.00", description = "Overall risk limit")
	private BigDecimal overallRiskLimit;
	/**
	 * Stored as a day-month-year string as documented, with no parsing; the micro credit date has
	 * no stated format at all.
	 */
	@Schema(example = "02-02-2023", description = "Pay next Date", format = "DD-MM-YYYY")
	private String payNextDate;
	@Schema(example = " ", description = "Available amount of chain store reseller")
	private BigDecimal resellerAvailable;

	public String getAddress() {
		return this.address;
	}

	public BigDecimal getAmountPayNext() {
		return this.amountPayNext;
	}

	public BigDecimal getAmountPayNow() {
		return this.amountPayNow;
	}

	public BigDecimal getAvailable() {
		return available;
	}

	public BigDecimal getBalance() {
		return this.balance;
	}

	public String getCloseTime() {
		return this.closeTime;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Returns null if the flag was never set, and unboxing that into a boolean throws
	 * NullPointerException.
	 */
	public Boolean getIsInvoiceOpen() {
		return this.isInvoiceOpen;
	}

	public Boolean getIsSalesmanCommission() {
		return isSalesmanCommission;
	}

	public String getMerchantStatus() {
		return merchantStatus;
	}

	public BigDecimal getMicroCreditLimit() {
		return this.microCreditLimit;
	}

	public String getMicroCreditNextDate() {
		return this.microCreditNextDate;
	}

	public BigDecimal getMicroCreditOutstanding() {
		return this.microCreditOutstanding;
	}

	public BigDecimal getMicroCreditOverdue() {
		return this.microCreditOverdue;
	}

	public String getName() {
		return this.name;
	}

	public String getOpenTime() {
		return this.openTime;
	}

	public BigDecimal getOverallRiskLimit() {
		return overallRiskLimit;
	}

	public String getPayNextDate() {
		return this.payNextDate;
	}

	public BigDecimal getResellerAvailable() {
		return resellerAvailable;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setAmountPayNext(final BigDecimal amountPayNext) {
		this.amountPayNext = amountPayNext;
	}

	public void setAmountPayNow(final BigDecimal amountPayNow) {
		this.amountPayNow = amountPayNow;
	}

	public void setAvailable(final BigDecimal available) {
		this.available = available;
	}

	public void setBalance(final BigDecimal balance) {
		this.balance = balance;
	}

	public void setCloseTime(final String closeTime) {
		this.closeTime = closeTime;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setIsInvoiceOpen(final Boolean isInvoiceOpen) {
		this.isInvoiceOpen = isInvoiceOpen;
	}

	public void setIsSalesmanCommission(final Boolean isSalesmanCommission) {
		this.isSalesmanCommission = isSalesmanCommission;
	}

	public void setMerchantStatus(final String merchantStatus) {
		this.merchantStatus = merchantStatus;
	}

	public void setMicroCreditLimit(final BigDecimal microCreditLimit) {
		this.microCreditLimit = microCreditLimit;
	}

	public void setMicroCreditNextDate(final String microCreditNextDate) {
		this.microCreditNextDate = microCreditNextDate;
	}

	public void setMicroCreditOutstanding(final BigDecimal microCreditOutstanding) {
		this.microCreditOutstanding = microCreditOutstanding;
	}

	public void setMicroCreditOverdue(final BigDecimal microCreditOverdue) {
		this.microCreditOverdue = microCreditOverdue;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setOpenTime(final String openTime) {
		this.openTime = openTime;
	}

	public void setOverallRiskLimit(final BigDecimal overallRiskLimit) {
		this.overallRiskLimit = overallRiskLimit;
	}

	public void setPayNextDate(final String payNextDate) {
		this.payNextDate = payNextDate;
	}

	public void setResellerAvailable(final BigDecimal resellerAvailable) {
		this.resellerAvailable = resellerAvailable;
	}

	/**
	 * Lists identity, currency, dates, flags, amounts, hours and micro credit figures in a fixed
	 * order; merchantStatus and resellerAvailable are not included, and null fields print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "{\n" + "    id: " + id + "\n" + "    name: " + name + "\n" + "    address: " + address + "\n"
				+ "    currency: " + currency + "\n" + "    payNextDate: " + payNextDate + "\n" + "    isInvoiceOpen: "
				+ isInvoiceOpen + "\n" + "    isSalesmanCommission: " + isSalesmanCommission + "\n"
				+ "    amountPayNow: " + amountPayNow + "\n" + "    amountPayNext: " + amountPayNext + "\n"
				+ "    overallRiskLimit: " + overallRiskLimit + "\n" + "    balance: " + balance + "\n"
				+ "    available: " + available + "\n" + "    openTime: " + openTime + "\n" + "    closeTime: "
				+ closeTime + "\n" + "    microCreditLimit: " + microCreditLimit + "\n" + "    microCreditOutstanding: "
				+ microCreditOutstanding + "\n" + "    microCreditOverdue: " + microCreditOverdue + "\n"
				+ "    microCreditNextDate: " + microCreditNextDate + "\n" + "}";
	}

}
