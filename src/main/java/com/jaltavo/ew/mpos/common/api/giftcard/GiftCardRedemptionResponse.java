/*
 * Response wrapping one gift card redemption result under the inherited error state; toString
 * flattens its expiry date, reference number and balances into a log-style block.
 */
package com.jaltavo.ew.mpos.common.api.giftcard;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.GiftCardRedemption;

public class GiftCardRedemptionResponse extends ApiResponse {
	private GiftCardRedemption giftCardRedemption;

	public GiftCardRedemption getGiftCardRedemption() {
		return giftCardRedemption;
	}

	public void setGiftCardRedemption(GiftCardRedemption giftCardRedemption) {
		this.giftCardRedemption = giftCardRedemption;
	}

	@Override
	public String toString() {
		// With no redemption each of the four labels gets the text null, so the output shape never
		// changes; the (Object) casts select StringBuilder.append(Object), because a bare null
		// would match several append overloads and not compile.
		if (this.giftCardRedemption == null)
			return new StringBuilder().append("{\n    error: {\n").append(this.getError()) //
					.append("\n    }\n    expiryDate: ").append((Object) null) //
					.append("\n    referenceNumber: ").append((Object) null) //
					.append("\n    previousBalance: ").append((Object) null) //
					.append("\n    balance: ").append((Object) null) //
					.append("\n}") //
					.toString();
		else
			return new StringBuilder().append("{\n    error: {\n").append(this.getError()) //
					.append("\n    }\n    expiryDate: ").append(this.giftCardRedemption.getExpiryDate()) //
					.append("\n    referenceNumber: ").append(this.giftCardRedemption.getReferenceNumber()) //
					.append("\n    previousBalance: ").append(this.giftCardRedemption.getPreviousBalance()) //
					.append("\n    balance: ").append(this.giftCardRedemption.getBalance()) //
					.append("\n}") //
					.toString();
	}
}
