/*
 * Carries the options for confirming a PIN code reservation: cashier, delivery type and details,
 * ticket line width and an optional client transaction number. The annotations constrain presence
 * and length when a validator runs. setDeliveryType also checks the value against a fixed list at
 * assignment time and reports a mismatch through FieldValidator.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

import org.hibernate.validator.constraints.Length;

public class ConfirmPinCodeReservationRequest implements CashierIdRequest {

	@Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.", example = "001", maxLength = 20)
	@NotBlank
	@Length(max = 20)
	private String cashierId;

	/**
	 * This field is only length-limited, so validation accepts null or empty here whatever
	 * deliveryType is. Pairing it with "S" or "M" is not enforced in this class.
	 */
	@Schema(description = "If the deliveryType is \"S\" or \"M\", you need to fill in this column, S: SMS; M: email, please mark it as empty for others.", example = " ")
	@Length(max = 200)
	private String deliveryInfo;

	@Schema(allowableValues = { "P", "M", "SC" }, description = "Ticket Layout delivery method, P = Printer, will get ticket layout in response /S = SMS, NO ticket layout in response, /M = Mail, NO ticket layout in response,\n" + 
			"For ECR integration, please always use P, then after /confirmation you will receive the ticket layout in response.", example = "P")
	@NotBlank
	@Length(max = 2)
	private String deliveryType;

	/**
	 * A null value passes validation, since this field has no constraint.
	 */
	@Schema(description = "After calling the API \"confirmations\" and the \"deliveryType\" is \"P\" of the request, the EVD will return a ticket, here is mainly the word limit of each line of ticket, if you are not useing the ticket, you can ignore it. \n", example = " ")
	private Integer lineOfTicketEdge;

	@Schema(description = "Transaction Number\n" + "This field can be used the client's own transaction number, which will be recorded on the EVD", example = "167534127046059")
	@Length(max = 16)
	private String transactionNumber;

	@Override
	public String getCashierId() {

		return this.cashierId;
	}

	public String getDeliveryInfo() {

		return this.deliveryInfo;
	}

	public String getDeliveryType() {

		return this.deliveryType;
	}

	public Integer getLineOfTicketEdge() {

		return this.lineOfTicketEdge;
	}

	public String getTransactionNumber() {

		return this.transactionNumber;
	}

	@Override
	public void setCashierId(String cashierId) {
		this.cashierId = cashierId;
	}

	public void setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	/**
	 * The match is exact and case-sensitive. "SC" matches, but "sc" and null do not, because
	 * equals on a non-null constant returns false for null.
	 */
	public void setDeliveryType(String deliveryType) {
		// Reports a field error when deliveryType is not one of the accepted values
		String[] allowedTypes = { "P", "S", "SC", "M", "N" };
		String allowedList = "";
		// The loop never breaks, so every allowed value is joined into allowedList even after a
		// match. The list is used only in the rejection message.
		boolean found = false;
		for (String allowedType : allowedTypes) {
			// Values are separated by ", ", so the message reads "must be P, S, SC, M, N".
			allowedList += (allowedList.isEmpty() ? "" : ", ") + allowedType;
			if (allowedType.equals(deliveryType)) {
				found = true;
			}
		}
		// The rejection passes the object name, the offending value, the field name, a fresh
		// instance, this class, String.class and the message "must be P, S, SC, M, N". The
		// assignment below runs only if rejectValue returns normally.
		if (!found) {
			FieldValidator.rejectValue( "confirmPinCodeReservationRequest", deliveryType, "deliveryType", new ConfirmPinCodeReservationRequest(), getClass(), String.class, "must be " + allowedList );
		}
		this.deliveryType = deliveryType;
	}

	public void setLineOfTicketEdge(Integer lineOfTicketEdge) {
		this.lineOfTicketEdge = lineOfTicketEdge;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

}
