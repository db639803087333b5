/*
 * Collects a merchant vcard's company details and contact-person details in ten independent string
 * fields, with plain getters and void setters. No field has a validation constraint or a required
 * flag. Any field may therefore arrive null or empty and is stored unchanged, so checks must
 * happen wherever the request is consumed.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import io.swagger.v3.oas.annotations.media.Schema;

public class SetMerchantVcardRequest {

	@Schema(description = "Company address", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.companyAddress")
	private String companyAddress;

	@Schema(description = "Company city", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.companyCity")
	private String companyCity;

	@Schema(description = "Company name", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.companyName")
	private String companyName;

	@Schema(description = "Comapny phone number", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.companyPhone")
	private String companyPhone;

	@Schema(description = "Contact person forename", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactFirstName")
	private String contactFirstName;

	/**
	 * The gender is kept as text, so the codes in the schema description travel as the strings "1"
	 * or "2". The setter also accepts any other value, such as "M" or an empty string.
	 */
	@Schema(description = "Contact person gender; 1 = Male, 2 = Female", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactGender")
	private String contactGender;

	@Schema(description = "Contact person Surname", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactLastName")
	private String contactLastName;

	@Schema(description = "Contact person mail address", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactMail")
	private String contactMail;

	@Schema(description = "Contact person phone number", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactPhone")
	private String contactPhone;

	/**
	 * Stored as a string rather than a number, so a code with leading zeros such as "01234" keeps
	 * them.
	 */
	@Schema(description = "Contract person ZIP code", example = "swagger.example.salesChain.merchant.vcard.post.setMerchantVcardRequest.contactZip")
	private String contactZip;

	/**
	 * Getters return the stored reference directly, and return null when the setter was never
	 * called.
	 */
	public String getCompanyAddress() {

		return this.companyAddress;
	}

	public String getCompanyCity() {

		return this.companyCity;
	}

	public String getCompanyName() {

		return this.companyName;
	}

	public String getCompanyPhone() {

		return this.companyPhone;
	}

	public String getContactFirstName() {

		return this.contactFirstName;
	}

	public String getContactGender() {

		return this.contactGender;
	}

	public String getContactLastName() {

		return this.contactLastName;
	}

	public String getContactMail() {

		return this.contactMail;
	}

	public String getContactPhone() {

		return this.contactPhone;
	}

	public String getContactZip() {

		return this.contactZip;
	}

	/**
	 * Setters return void, so unlike the fluent ParseMrzRequest and ParseMrzResponse these calls
	 * cannot be chained.
	 */
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public void setContactFirstName(String contactFirstName) {
		this.contactFirstName = contactFirstName;
	}

	public void setContactGender(String contactGender) {
		this.contactGender = contactGender;
	}

	public void setContactLastName(String contactLastName) {
		this.contactLastName = contactLastName;
	}

	public void setContactMail(String contactMail) {
		this.contactMail = contactMail;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContactZip(String contactZip) {
		this.contactZip = contactZip;
	}

}
