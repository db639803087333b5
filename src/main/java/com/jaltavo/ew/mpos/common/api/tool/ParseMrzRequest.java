/*
 * Carries two MRZ texts, mrz and microBlinkMrz, plus an optional transaction reference number.
 * Each setter returns this, so a request can be built in one chained expression. No field is
 * validated or marked required here.
 */
package com.jaltavo.ew.mpos.common.api.tool;

import io.swagger.v3.oas.annotations.media.Schema;

public class ParseMrzRequest {
	
	@Schema(description = "mrz text from micro blink")
	private String microBlinkMrz;

	@Schema(description = "mrz text")
	private String mrz;

	@Schema(description = "if not empty will update mrz text and microBlinkMrz to transaction id doc.")
	private String transactionRefno;

	public String getMicroBlinkMrz() {
		return microBlinkMrz;
	}

	public String getMrz() {
		return mrz;
	}

	public String getTransactionRefno() {
		return transactionRefno;
	}

	public ParseMrzRequest setMicroBlinkMrz(String microBlinkMrz) {
		this.microBlinkMrz = microBlinkMrz;
		return this;
	}

	public ParseMrzRequest setMrz(String mrz) {
		this.mrz = mrz;
		return this;
	}

	public ParseMrzRequest setTransactionRefno(String transactionRefno) {
		this.transactionRefno = transactionRefno;
		return this;
	}

}
