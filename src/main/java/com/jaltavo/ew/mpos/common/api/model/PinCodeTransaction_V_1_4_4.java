/*
 * Standalone transaction model with the amount, net, untaxed and VAT values, loyalty points,
 * reference number and the merchant's available balance. Its pin codes are typed as
 * PinCode_V_1_4_4, so each one can carry extra info maps. It does not extend PinCodeTransaction,
 * so converting between the two means copying values field by field. Setters store their arguments
 * unchecked, and getters return the same references.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

public class PinCodeTransaction_V_1_4_4
{
	@Schema(description = "Amount of the transaction", example = "20")
	private BigDecimal							amount;
	@Schema(description = "Merchant’s available balance", example = "100")
	private BigDecimal							available;
	@Schema(description = "Net price of the transaction", example = "17.39")
	private BigDecimal							netPrice;
	/**
	 * Hidden from the generated API description only; the accessors still read and write it, and
	 * toString still prints it.
	 */
	@Schema(description = "New loyalty card point (Not implemented)", example = "0", hidden = true)
	private Integer								newLoyaltyCardPoints;
	@Schema(description = "Original loyalty card point (Not implemented)", example = "0", hidden = true)
	private Integer								originalLoyaltyCardPoints;
	@Schema(description = "PinCode of the transaction")
	private List<PinCode_V_1_4_4>	pinCodeList;
	@Schema(description = "EVD's transaction reference number", example = "167946417249274")
	private String								referenceNumber;
	@Schema(description = "Total loyalty card points", example = " ", hidden = true)
	private Integer								totalLoyaltyCardPoints;
	@Schema(description = "Untaxed Price of the transaction", example = "17.39")
	private BigDecimal							untaxedPrice;
	@Schema(description = "Vat Amount of the transaction", example = "2.61")
	private BigDecimal							vatAmount;

	public BigDecimal getAmount()
	{
		return amount;
	}

	public BigDecimal getAvailable()
	{
		return available;
	}

	public BigDecimal getNetPrice()
	{
		return netPrice;
	}

	public Integer getNewLoyaltyCardPoints()
	{
		return newLoyaltyCardPoints;
	}

	public Integer getOriginalLoyaltyCardPoints()
	{
		return originalLoyaltyCardPoints;
	}

	public List<PinCode_V_1_4_4> getPinCodeList()
	{
		// Returns the stored list itself, so changes made through it show up in this object.
		return pinCodeList;
	}

	public String getReferenceNumber()
	{
		return referenceNumber;
	}

	public Integer getTotalLoyaltyCardPoints()
	{
		return totalLoyaltyCardPoints;
	}

	public BigDecimal getUntaxedPrice()
	{
		return untaxedPrice;
	}

	public BigDecimal getVatAmount()
	{
		return vatAmount;
	}

	public void setAmount(final BigDecimal amount)
	{
		this.amount = amount;
	}

	public void setAvailable(final BigDecimal available)
	{
		this.available = available;
	}

	public void setNetPrice(final BigDecimal netPrice)
	{
		this.netPrice = netPrice;
	}

	public void setNewLoyaltyCardPoints(final Integer newLoyaltyCardPoints)
	{
		this.newLoyaltyCardPoints = newLoyaltyCardPoints;
	}

	public void setOriginalLoyaltyCardPoints(final Integer originalLoyaltyCardPoints)
	{
		this.originalLoyaltyCardPoints = originalLoyaltyCardPoints;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes to that list are
	 * visible here.
	 */
	public void setPinCodeList(final List<PinCode_V_1_4_4> pinCodeList)
	{
		this.pinCodeList = pinCodeList;
	}

	public void setReferenceNumber(final String referenceNumber)
	{
		this.referenceNumber = referenceNumber;
	}

	public void setTotalLoyaltyCardPoints(final Integer totalLoyaltyCardPoints)
	{
		this.totalLoyaltyCardPoints = totalLoyaltyCardPoints;
	}

	public void setUntaxedPrice(final BigDecimal untaxedPrice)
	{
		this.untaxedPrice = untaxedPrice;
	}

	public void setVatAmount(final BigDecimal vatAmount)
	{
		this.vatAmount = vatAmount;
	}

	@Override
	public String toString()
	{
		// Builds the pin code text first. A null list gives the text null; otherwise each
		// element's own toString is joined with commas inside brackets, so two codes give
		// [{...},{...}] and an empty list gives []. A null element throws NullPointerException
		// from item.toString().
		final String pinCodeListToString = getPinCodeList() == null ? "null" : getPinCodeList().stream().map(item -> item.toString()).collect(Collectors.joining(",", "[", "]"));
		// Fields print one per line in a fixed order that is not declaration order, with available
		// last.
		return "{" + "\n" +
				"    referenceNumber: " + referenceNumber + "\n" +
				"    amount: " + amount + "\n" +
				"    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n" +
				"    originalLoyaltyCardPoints: " + originalLoyaltyCardPoints + "\n" +
				"    newLoyaltyCardPoints: " + newLoyaltyCardPoints + "\n" +
				"    netPrice: " + netPrice + "\n" +
				"    vatAmount: " + vatAmount + "\n" +
				"    untaxedPrice: " + untaxedPrice + "\n" +
				"    pinCodeList: " + pinCodeListToString + "\n" +
				"    available: " + available + "\n" +
				"}";
	}
}
