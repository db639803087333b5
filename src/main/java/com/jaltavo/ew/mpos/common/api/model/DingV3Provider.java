/*
 * Holds one provider record: country, customer care number, name, provider code, region codes,
 * sequence number, short name and validation regex. It is a plain bean with getters and setters,
 * and no logic of its own.
 */
package com.jaltavo.ew.mpos.common.api.model;

public class DingV3Provider {
	private String countryIso;

	private String customerCareNumber;
	private String name;
	private String providerCode;
	/**
	 * One string; any list inside it is not split here.
	 */
	private String regionCodes;
	/**
	 * Integer rather than int, so an unset value reads as null.
	 */
	private Integer seqno;
	private String shortName;
	/**
	 * Stored as text only; nothing here compiles the pattern or checks that it is valid.
	 */
	private String validationRegex;
	
	public String getCountryIso() {
		return countryIso;
	}
	public String getCustomerCareNumber() {
		return customerCareNumber;
	}
	public String getName() {
		return name;
	}
	public String getProviderCode() {
		return providerCode;
	}
	public String getRegionCodes() {
		return regionCodes;
	}
	public Integer getSeqno() {
		return seqno;
	}
	public String getShortName() {
		return shortName;
	}
	public String getValidationRegex() {
		return validationRegex;
	}
	public void setCountryIso(String countryIso) {
		this.countryIso = countryIso;
	}
	public void setCustomerCareNumber(String customerCareNumber) {
		this.customerCareNumber = customerCareNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
	public void setRegionCodes(String regionCodes) {
		this.regionCodes = regionCodes;
	}
	public void setSeqno(Integer seqno) {
		this.seqno = seqno;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setValidationRegex(String validationRegex) {
		this.validationRegex = validationRegex;
	}
	
	
}
