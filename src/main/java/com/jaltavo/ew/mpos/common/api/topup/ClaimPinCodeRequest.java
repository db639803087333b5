/*
 * Carries the cashier ID, gencode and product serial for a PIN code claim. All three must be
 * non-blank and within their lengths when validated. The cashier ID is also reachable through
 * CashierIdRequest.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class ClaimPinCodeRequest implements CashierIdRequest{

	@Schema(description = "Cashier ID", example = "swagger.example.topup.claims.claimPinCodeRequest.cashierId")
	@NotBlank
	@Length(max = 20)
	private String cashierId;

	/**
	 * The limits differ per field: 20 characters for cashierId, 40 for gencode and 25 for
	 * productSerial. A 30-character serial is rejected, while a 30-character gencode passes.
	 */
	@Schema(description = "Gencode", example = "swagger.example.topup.claims.claimPinCodeRequest.gencode")
	@NotBlank
	@Length(max = 40)
	private String gencode;
	
	@Schema(description = "Product Serial", example = "swagger.example.topup.claims.claimPinCodeRequest.productSerial")
	@NotBlank
	@Length(max = 25)
	private String productSerial;


	@Override
	public String getCashierId() {

		return this.cashierId;
	}

	public String getGencode() {

		return this.gencode;
	}

	public String getProductSerial() {

		return this.productSerial;
	}
	
	
	@Override
	public void setCashierId(String cashierId) {
		this.cashierId = cashierId;
	}

	public void setGencode(String gencode) {
		this.gencode = gencode;
	}

	public void setProductSerial(String productSerial) {
		this.productSerial = productSerial;
	}

}
