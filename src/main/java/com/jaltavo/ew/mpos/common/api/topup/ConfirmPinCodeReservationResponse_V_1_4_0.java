/*
 * Extends the V_1_2_0 confirmation response with one success-message string. It has only the
 * default constructor, and the inherited toString leaves this message out.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import io.swagger.v3.oas.annotations.media.Schema;

public class ConfirmPinCodeReservationResponse_V_1_4_0 extends ConfirmPinCodeReservationResponse_V_1_2_0 {

	@Schema(description = "success messages", example = "swagger.example.topup.confirmations.confirmPinCodeReservationResponse.successMessages")
	private String confirmSuccessMessage;
	
	
	public String getConfirmSuccessMessage() {
		return confirmSuccessMessage;
	}

	public void setConfirmSuccessMessage(String successMessages) {
		this.confirmSuccessMessage = successMessages;
	}
	
	
}
