/*
 * Holds the identity-document values taken from an MRZ in eleven plain String fields, with getters
 * and fluent setters. Because every field is text, dates, codes and names keep whatever form the
 * producer sets. No parsing, normalisation or checks happen here.
 */
package com.jaltavo.ew.mpos.common.api.tool;

public class ParseMrzResponse {

	/**
	 * Kept as text, so a compact date and a formatted form of the same date are each stored
	 * exactly as set. Callers that compare dates must normalise them first.
	 */
	private String dateOfBirth;

	private String dateOfExpire;

	private String documentCode;

	private String documentNumber;

	private String documentType;

	private String firstName;

	private String gender;

	private String issuer;

	private String lastName;

	private String nationality;

	private String opt2;

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getDateOfExpire() {
		return dateOfExpire;
	}

	public String getDocumentCode() {
		return documentCode;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNationality() {
		return nationality;
	}

	public String getOpt2() {
		return opt2;
	}

	/**
	 * Setters return this, so a parser can fill the response in a chain such as new
	 * ParseMrzResponse().setFirstName(a).setLastName(b). Any field that is never set stays null.
	 */
	public ParseMrzResponse setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
		return this;
	}

	public ParseMrzResponse setDateOfExpire(String dateOfExpire) {
		this.dateOfExpire = dateOfExpire;
		return this;
	}

	public ParseMrzResponse setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
		return this;
	}

	public ParseMrzResponse setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
		return this;
	}

	public ParseMrzResponse setDocumentType(String documentType) {
		this.documentType = documentType;
		return this;
	}

	public ParseMrzResponse setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public ParseMrzResponse setGender(String gender) {
		this.gender = gender;
		return this;
	}

	public ParseMrzResponse setIssuer(String issuer) {
		this.issuer = issuer;
		return this;
	}

	public ParseMrzResponse setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	public ParseMrzResponse setNationality(String nationality) {
		this.nationality = nationality;
		return this;
	}

	public ParseMrzResponse setOpt2(String opt2) {
		this.opt2 = opt2;
		return this;
	}

}
