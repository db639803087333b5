/*
 * Extends the pin code transaction model with a merchant available balance. It can also be built
 * from a plain PinCodeTransaction, which copies nine values through the base class getters and
 * setters. The copy leaves available null, so a caller upgrading an older transaction must call
 * setAvailable afterwards.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class PinCodeTransaction_V_1_2_0 extends PinCodeTransaction
{
	@Schema(description = "Available", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.pinCodeTransaction.available")
	private BigDecimal	available;

	public PinCodeTransaction_V_1_2_0()
	{
	}

	/**
	 * A null transaction gives an empty object, the same as the no-argument constructor. Values
	 * pass over exactly as the getters return them, and nothing here copies the pin code list.
	 */
	public PinCodeTransaction_V_1_2_0(final PinCodeTransaction transaction)
	{
		if (transaction != null)
		{
			setAmount(transaction.getAmount());
			setNetPrice(transaction.getNetPrice());
			setNewLoyaltyCardPoints(transaction.getNewLoyaltyCardPoints());
			setOriginalLoyaltyCardPoints(transaction.getOriginalLoyaltyCardPoints());
			setPinCodeList(transaction.getPinCodeList());
			setReferenceNumber(transaction.getReferenceNumber());
			setTotalLoyaltyCardPoints(transaction.getTotalLoyaltyCardPoints());
			setUntaxedPrice(transaction.getUntaxedPrice());
			setVatAmount(transaction.getVatAmount());
		}
	}

	public BigDecimal getAvailable()
	{
		return available;
	}

	public void setAvailable(final BigDecimal available)
	{
		this.available = available;
	}

	@Override
	public String toString()
	{
		// Reads the inherited values through getters and prints available last; the pin code list
		// is not printed.
		return "{" + "\n" +
				"    referenceNumber: " + getReferenceNumber() + "\n" +
				"    amount: " + getAmount() + "\n" +
				"    totalLoyaltyCardPoints: " + getTotalLoyaltyCardPoints() + "\n" +
				"    originalLoyaltyCardPoints: " + getOriginalLoyaltyCardPoints() + "\n" +
				"    newLoyaltyCardPoints: " + getNewLoyaltyCardPoints() + "\n" +
				"    netPrice: " + getNetPrice() + "\n" +
				"    vatAmount: " + getVatAmount() + "\n" +
				"    untaxedPrice: " + getUntaxedPrice() + "\n" +
				"    available: " + available + "\n" +
				"}";
	}
}
