/*
 * Holds one transaction's amount, net price, pin code part, reference number and loyalty points as
 * a mutable bean with no validation. Each setter stores its argument as given, and each getter
 * returns the stored reference. The Schema annotations only shape the generated API description.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class PinCodeTransactionPart
{
	@Schema(description = "Amount of the transaction")
	private BigDecimal						amount;
	@Schema(description = "Net price of the transaction")
	private BigDecimal						netPrice;
	@Schema(description = "pinCodePart")
	private PinCodePart						pinCodePart;
	@Schema(description = "EVD's transaction reference number")
	private String							referenceNumber;
	/**
	 * hidden = true drops this field from the generated API description, but its getter and setter
	 * below still expose it like any other field.
	 */
	@Schema(description = "Total loyalty card points", hidden = true)
	private Integer							totalLoyaltyCardPoints;

	public BigDecimal getAmount()
	{
		return amount;
	}

	public BigDecimal getNetPrice()
	{
		return netPrice;
	}

	public PinCodePart getPinCodePart()
	{
		return pinCodePart;
	}

	public String getReferenceNumber()
	{
		return referenceNumber;
	}

	public Integer getTotalLoyaltyCardPoints()
	{
		return totalLoyaltyCardPoints;
	}

	public void setAmount(final BigDecimal amount)
	{
		this.amount = amount;
	}

	public void setNetPrice(final BigDecimal netPrice)
	{
		this.netPrice = netPrice;
	}

	public void setPinCodePart(final PinCodePart pinCodePart)
	{
		this.pinCodePart = pinCodePart;
	}

	public void setReferenceNumber(final String referenceNumber)
	{
		this.referenceNumber = referenceNumber;
	}

	public void setTotalLoyaltyCardPoints(final Integer totalLoyaltyCardPoints)
	{
		this.totalLoyaltyCardPoints = totalLoyaltyCardPoints;
	}

	@Override
	public String toString()
	{
		// Prints only referenceNumber, amount and totalLoyaltyCardPoints, one per line, and leaves
		// out netPrice and pinCodePart. A null field prints as the text null.
		return "{" + "\n" +
				"    referenceNumber: " + referenceNumber + "\n" +
				"    amount: " + amount + "\n" +
				"    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n" +
				"}";
	}
}
