/*
 * Holds contact-card data for a merchant: the company's name, phone, address and city, and a
 * contact person's names, gender, phone, mail and ZIP code. All ten fields are strings kept
 * exactly as set, with no format or length checks. toString prints every field in a fixed indented
 * layout.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class MerchantVcard {

	@Schema(description = "Company address")
	private String companyAddress;
	@Schema(description = "Company city")
	private String companyCity;
	@Schema(description = "Company name")
	private String companyName;
	@Schema(description = "Company phone")
	private String companyPhone;
	/**
	 * Forename and surname are separate fields; nothing here joins them into a full name.
	 */
	@Schema(description = "Contact person Forename")
	private String contactFirstName;
	/**
	 * Gender is free text; no set of allowed codes is declared or enforced.
	 */
	@Schema(description = "Contact person gender")
	private String contactGender;
	@Schema(description = "Contact person Surname")
	private String contactLastName;
	/**
	 * The mail address is not checked for format, and an empty or null value is stored as it is.
	 */
	@Schema(description = "Contact person mail address")
	private String contactMail;
	@Schema(description = "Contact person phone number")
	private String contactPhone;
	/**
	 * The ZIP code is a string, so leading zeros are kept where a number type would drop them.
	 */
	@Schema(description = "Contact person ZIP code")
	private String contactZip;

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

	public void setCompanyAddress(final String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyCity(final String companyCity) {
		this.companyCity = companyCity;
	}

	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyPhone(final String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public void setContactFirstName(final String contactFirstName) {
		this.contactFirstName = contactFirstName;
	}

	public void setContactGender(final String contactGender) {
		this.contactGender = contactGender;
	}

	public void setContactLastName(final String contactLastName) {
		this.contactLastName = contactLastName;
	}

	public void setContactMail(final String contactMail) {
		this.contactMail = contactMail;
	}

	public void setContactPhone(final String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContactZip(final String contactZip) {
		this.contactZip = contactZip;
	}

	/**
	 * Starts with the company fields, then prints the contact fields in the order name, gender,
	 * phone, mail, ZIP; a null field appears as "null".
	 */
	@Override
	public String toString() {
		return "{\n" + "    companyName: " + companyName + "\n" + "    companyPhone: " + companyPhone + "\n"
				+ "    companyAddress: " + companyAddress + "\n" + "    companyCity: " + companyCity + "\n"
				+ "    contactFirstName: " + contactFirstName + "\n" + "    contactLastName: " + contactLastName + "\n"
				+ "    contactGender: " + contactGender + "\n" + "    contactPhone: " + contactPhone + "\n"
				+ "    contactMail: " + contactMail + "\n" + "    contactZip: " + contactZip + "\n" + "}";
	}

}
