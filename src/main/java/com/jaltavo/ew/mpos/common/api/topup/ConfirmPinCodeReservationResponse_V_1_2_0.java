/*
 * Has the same response shape, but holds the transaction in its PinCodeTransaction_V_1_2_0 form.
 * It can be built from a ConfirmPinCodeReservationResponse, and its toString produces the same
 * summary layout. The conversion copies the error first and takes the payload only when the error
 * code is 0.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.PinCodeTransaction_V_1_2_0;

import io.swagger.v3.oas.annotations.media.Schema;

public class ConfirmPinCodeReservationResponse_V_1_2_0 extends ApiResponse {

	@Schema(description = "Delivery Type: P = Printer, will get ticket layout in response /S = SMS, NO ticket layout in response, /M = Mail, NO ticket layout in response", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.deliveryType")
	private String deliveryType;

	@Schema(description = "Pincode transaction")
	private PinCodeTransaction_V_1_2_0 pinCodeTransaction;
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public ConfirmPinCodeReservationResponse_V_1_2_0() {}

	/**
	 * Requires a non-null response with a non-null error, since getError().getCode() is
	 * dereferenced. With code 0, the transaction is wrapped by the PinCodeTransaction_V_1_2_0
	 * constructor and deliveryType is copied. With any other code, such as 5, only the error is
	 * carried and both fields stay null.
	 */
	public ConfirmPinCodeReservationResponse_V_1_2_0(ConfirmPinCodeReservationResponse response) {
		setError(response.getError());
		if ( response.getError().getCode() == 0 ) {
			setPinCodeTransaction(new PinCodeTransaction_V_1_2_0(response.getPinCodeTransaction()));
			setDeliveryType(response.getDeliveryType());
		}
	}
	
	
	/**
	 * @return the deliveryType
	 */
	public String getDeliveryType() {

		return this.deliveryType;
	}

	public PinCodeTransaction_V_1_2_0 getPinCodeTransaction() {

		return this.pinCodeTransaction;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setPinCodeTransaction(PinCodeTransaction_V_1_2_0 pinCodeTransaction) {
		this.pinCodeTransaction = pinCodeTransaction;
	}

	@Override
	public String toString() {

		String referenceNumber = "";
		String amount = "";
		String totalLoyaltyCardPoints = "";
		String originalLoyaltyCardPoints = "";
		String newLoyaltyCardPoints = "";

		// The same null guard applies, so a response converted with a non-zero error code prints
		// empty transaction lines.
		if (pinCodeTransaction != null) {
			referenceNumber = pinCodeTransaction.getReferenceNumber();
			amount = String.valueOf(pinCodeTransaction.getAmount());
			totalLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getTotalLoyaltyCardPoints());
			originalLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getOriginalLoyaltyCardPoints());
			newLoyaltyCardPoints = String.valueOf(pinCodeTransaction.getNewLoyaltyCardPoints());
		}

		return "{\n" + "    error: {\n" + getError() + "\n" + "    }\n" + "    referenceNumber: " + referenceNumber + "\n" + "    amount: " + amount + "\n" + "    totalLoyaltyCardPoints: " + totalLoyaltyCardPoints + "\n"
				+ "    originalLoyaltyCardPoints: " + originalLoyaltyCardPoints + "\n" + "    newLoyaltyCardPoints: " + newLoyaltyCardPoints + "\n" + "delivery type: " + deliveryType + "\n" + "}";
	}

}
