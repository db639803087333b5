/*
 * Carries only the cashier identifier for cancelling a PIN code reservation. It is exposed through
 * CashierIdRequest, so shared code can read or replace it.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class CancelPinCodeReservationRequest implements CashierIdRequest {

	/**
	 * When validated, a value that is blank or longer than 20 characters is rejected. The setter
	 * itself stores it anyway.
	 */
	@Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.", example = "001", maxLength = 20)
	@NotBlank
	@Length(max = 20)
	private String cashierId;

	@Override
	public String getCashierId() {

		return this.cashierId;
	}

	@Override
	public void setCashierId(String cashierId) {

		this.cashierId = cashierId;

	}

}
