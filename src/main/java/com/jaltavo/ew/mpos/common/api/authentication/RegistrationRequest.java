/*
 * Carries the merchant details sent to register a device: company, contact, address, tax and sales
 * data, plus a nested identification object. It only holds data, with plain getters and setters
 * and no constraint annotations, so nothing in it rejects missing or malformed values; the
 * required flags exist only in the API documentation.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import com.jaltavo.ew.mpos.common.api.model.IdentificationInformation;

import io.swagger.v3.oas.annotations.media.Schema;

public class RegistrationRequest {

  @Schema(description = "Address", example = "swagger.example.authentication.registration.registrationRequest.address")
  private String address;

  @Schema(description = "City", example = "swagger.example.authentication.registration.registrationRequest.city")
  private String city;

  @Schema(description = "Company Name", required = true, example = "swagger.example.authentication.registration.registrationRequest.companyName")
  private String companyName;

  @Schema(description = "Device ID or IMEI", required = true, example = "swagger.example.authentication.registration.registrationRequest.deviceId")
  private String deviceId;

  @Schema(description = "Distributor Merchant ID", required = true, example = "swagger.example.authentication.registration.registrationRequest.distributorMid")
  private String distributorMid;

  /**
   * No format check; any text, including a malformed address, is stored as given.
   */
  @Schema(description = "Email Address", example = "swagger.example.authentication.registration.registrationRequest.email")
  private String email;

  @Schema(description = "Forename", example = "swagger.example.authentication.registration.registrationRequest.firstName")
  private String firstName;

  private IdentificationInformation identificationInformation;

  @Schema(description = "Sername", example = "swagger.example.authentication.registration.registrationRequest.lastName")
  private String lastName;

  /**
   * Kept as text, so a leading plus sign or leading zeros survive.
   */
  @Schema(description = "Mobile Number", example = "swagger.example.authentication.registration.registrationRequest.mobilePhone")
  private String mobilePhone;

  /**
   * The class accepts any string here; nothing in it checks the ID against the salesman list.
   */
  @Schema(description = "Salesman ID - Salesman list from /getInitialization", required = true, example = "swagger.example.authentication.registration.registrationRequest.salesmanId")
  private String salesmanId;

  @Schema(description = "VAT number", required = true, example = "swagger.example.authentication.registration.registrationRequest.vatNumber")
  private String vatNumber;

  /**
   * Held as a string, so leading zeros in a postal code are kept.
   */
  @Schema(description = "ZIP Code", example = "swagger.example.authentication.registration.registrationRequest.zip")
  private String zip;

  public String getAddress() {
    return address;
  }

  public String getCity() {
    return city;
  }

  public String getCompanyName() {
    return companyName;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDistributorMid() {
    return distributorMid;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  /**
   * Returns the stored reference itself, not a copy; null if it was never set.
   */
  public IdentificationInformation getIdentificationInformation() {
    return identificationInformation;
  }

  public String getLastName() {
    return lastName;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public String getSalesmanId() {
    return salesmanId;
  }

  public String getVatNumber() {
    return vatNumber;
  }

  public String getZip() {
    return zip;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDistributorMid(String distributorMid) {
    this.distributorMid = distributorMid;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * Stores the argument as given, null included, with no copy or validation.
   */
  public void setIdentificationInformation(
      IdentificationInformation identificationInformation) {
    this.identificationInformation = identificationInformation;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public void setSalesmanId(String salesmanId) {
    this.salesmanId = salesmanId;
  }

  public void setVatNumber(String vatNumber) {
    this.vatNumber = vatNumber;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }
}
