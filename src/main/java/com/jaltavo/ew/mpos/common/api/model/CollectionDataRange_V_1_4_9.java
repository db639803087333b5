/*
 * Extends the 1.3.1 range with a verify-OTP flag that defaults to false, and offers the same
 * Font-based constructor as its parent.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class CollectionDataRange_V_1_4_9 extends CollectionDataRange_V_1_3_1 {
	public CollectionDataRange_V_1_4_9() {
	}

	public CollectionDataRange_V_1_4_9(CollectionDataRange_V_1_3_1.Font font) {
		this.setFont(font.toString());
	}

	@Schema(example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.verifyOtp", description = "Verify OTP")
	private boolean verifyOtp = false;
	public boolean isVerifyOtp() {
		return verifyOtp;
	}

	/**
	 * Returns this so calls can be chained after construction.
	 */
	public CollectionDataRange_V_1_4_9 setVerifyOtp(boolean verifyOtp) {
		this.verifyOtp = verifyOtp;
		return this;
	}
}
