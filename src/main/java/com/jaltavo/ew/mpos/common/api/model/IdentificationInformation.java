/*
 * Holds a person's identity document details as plain strings and flattens them into one
 * comma-separated line. The required flags in the Schema annotations only mark fields in the
 * generated API documentation. No validation annotation is present, so the class accepts null or
 * empty values for every field. The descriptions give a layout for the date strings, but nothing
 * checks it.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class IdentificationInformation {

    @Schema(description = "Country code", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.countryCode", required = true)
    private String countryCode;

    /**
     * Expected as YYYY/MM/DD per the description, for example 1990/04/12, but any string is
     * stored.
     */
    @Schema(description = "Date of birth, YYYY/MM/DD", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.dateOfBirth", required = true)
    private String dateOfBirth;

    @Schema(description = "Document number", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.documentNumber", required = true)
    private String documentNumber;

    @Schema(description = "Document type", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.documentType", required = true)
    private String documentType;

    /**
     * Uses the same YYYY/MM/DD text form as dateOfBirth, and is likewise unchecked.
     */
    @Schema(description = "Expire date, YYYY/MM/DD", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.expireDate", required = true)
    private String expireDate;

    @Schema(description = "Forename", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.firstName", required = true)
    private String firstName;

    @Schema(description = "Gender", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.gender", required = true)
    private String gender;

    /**
     * Has no required flag; issuer, opt1 and opt2 are the three optional fields in the schema.
     */
    @Schema(description = "Issuer", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.issuer")
    private String issuer;

    @Schema(description = "Sername", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.lastName", required = true)
    private String lastName;

    /**
     * An optional extra with no fixed meaning in this class; both opt fields appear at the end of
     * toString.
     */
    @Schema(description = "First optional info", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.opt1")
    private String opt1;

    @Schema(description = "Second optional info", example = "swagger.example.topup.confirmations.confirmPinCodeReservationRequest.identificationInformation.opt2")
    private String opt2;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getExpireDate() {
        return expireDate;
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

    public String getOpt1() {
        return opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    /**
     * Joins all eleven fields with no quoting, in the order lastName, firstName, gender,
     * dateOfBirth, documentType, documentNumber, expireDate, countryCode, issuer, opt1, opt2.
     * Example: lastName X, firstName Y, issuer null and every other field empty gives
     * X,Y,,,,,,,null,, so a null prints as the word null while an empty value leaves two commas
     * touching.
     */
    @Override
    public String toString() {
        return lastName+","+firstName+","+gender+","+dateOfBirth+","+documentType+","+documentNumber+","
                +expireDate+","+countryCode+","+issuer+","+opt1+","+opt2;
    }
}
