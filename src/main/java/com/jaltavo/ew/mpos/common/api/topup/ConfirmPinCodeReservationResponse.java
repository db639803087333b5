/*
 * Returns the result of a reservation confirmation: the delivery type and the PIN code
 * transaction, on top of ApiResponse's members. A toString override renders a multi-line text
 * summary.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransaction;

import io.swagger.v3.oas.annotations.media.Schema;

public class ConfirmPinCodeReservationResponse extends ApiResponse {

	@Schema(description = "Delivery Type: P = Printer, will get ticket layout in response /S = SMS, NO ticket layout in response, /M = Mail, NO ticket layout in response", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.deliveryType")
	private String deliveryType;

	@Schema(description = "Pincode transaction")
	private PinCodeTransaction pinCodeTransaction;

	/**
	 * @return the deliveryType
	 */
	public String getDeliveryType() {

		return this.deliveryType;
	}

	public PinCodeTransaction getPinCodeTransaction() {

		return this.pinCodeTransaction;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setPinCodeTransaction(PinCodeTransaction pinCodeTransaction) {
		this.pinCodeTransaction = pinCodeTransaction;
	}

	/**
	 * Without a transaction, the five transaction lines print empty, for example "referenceNumber:
	 * ", while the error and delivery type still print. A null deliveryType appears as "null"
	 * through string concatenation.
	 */
	@Override
	public String toString() {

		String referenceNumber = "";
		String amount = "";
		String totalLoyaltyCardPoints = "";
		String originalLoyaltyCardPoints = "";
		String newLoyaltyCardPoints = "";

		if (pinCodeTransaction != null) {
			referenceNumber = pinCodeTransaction.getReferenceNumber();
			// Only referenceNumber is used as returned. The other four values go through
			// String.valueOf so they can be concatenated as text.
			amount = String.valueOf(pinCodeTransaction.getAmount());
			totalLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getTotalLoyaltyCardPoints());
			originalLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getOriginalLoyaltyCardPoints());
			newLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getNewLoyaltyCardPoints());
		}

		return "{\n" + "    error: {\n" + getError() + "\n" + "    }\n" + "    referenceNumber: " + referenceNumber + "\n" + "    amount: " + amount + "\n" + "    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n"
				+ "    originalLoyaltyCardPoints: " + originalLoyaltyCardPoints + "\n" + "    newLoyaltyCardPoints: " + newLoyaltyCardPoints + "\n" + "delivery type: " + deliveryType + "\n" + "}";
	}

}
