/*
 * Holds the ticket-only card enquiry and card reload data plus a language code, and checks the
 * language against a fixed set as it is set.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

import org.hibernate.validator.constraints.Length;

public class TicketClientValue {
	@Schema(description= "Card Enquiry data for ticket only, if can't find match value then ticket tag will be empty ")
	private CardEnquiry cardEnquiry;
	
	@Schema(description= "Card Reload data for ticket only, if can't find match value then ticket tag will be empty")
	private CardReload cardReload;
	
	@Schema(description = "ARE - United Arab Emirates GBR - English", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.ticketClientValue.language")
	@Length(max=3)
	private String language;

	public CardEnquiry getCardEnquiry() {
		return cardEnquiry;
	}

	public CardReload getCardReload() {
		return cardReload;
	}

	public String getLanguage() {
		return language;
	}

	public void setCardEnquiry(CardEnquiry cardEnquiry) {
		this.cardEnquiry = cardEnquiry;
	}

	public void setCardReload(CardReload cardReload) {
		this.cardReload = cardReload;
	}

	/**
	 * Accepted values are null, the empty string, ARE and GBR, compared case-sensitively, so "gbr"
	 * fails. Any other value goes to FieldValidator.rejectValue. The field is assigned
	 * before the check runs.
	 */
	public void setLanguage(String language) {
		this.language = language;
		if (language == null) {
			return;
		} else {
			if (!language.equals("") && !language.equals("ARE") && !language.equals("GBR")) {
				// rejectValue receives the object name, the rejected value, the field name, a new
				// empty TicketClientValue and the bean and field types along with the message.
				FieldValidator.rejectValue("ticketClientValue", language, "language", new TicketClientValue(), TicketClientValue.class, String.class,
						"must can be empty, null, ARE or GBR");
			}
		}
	}
	
	
}
