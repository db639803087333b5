/*
 * Holds the personal and document fields read from an identity document, plus its raw
 * machine-readable zone text, and carries them between Android components as a Parcelable. Fields
 * are filled through setters or the Parcel constructor, written back in the same fixed order by
 * writeToParcel, and rendered as a labelled multi-line summary by toString. setDocumentNumber is
 * the only setter that changes its input, by stripping '<' characters.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdDocument implements Parcelable {
    private String surname;
    private String forename;
    private String gender;
    private String dateOfBirth;
    private String documentCode;
    private String documentNumber;
    private String documentType;
    private String expireDate;
    private String nationality;
    private String issuer;
    private String opt1;
    private String opt2;
    /**
     * Only the Parcel constructor assigns this field, and toString does not print it.
     */
    private String machineReadableZone;

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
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

    public String getExpireDate() {
        return expireDate;
    }

    public String getForename() {
        return forename;
    }

    public String getGender() {
        return gender;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getMachineReadableZone() {
        return machineReadableZone;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOpt1() {
        return opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public String getSurname() {
        return surname;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public void setDocumentNumber(String documentNumber) {
        // A null argument is ignored, so the previous number is kept rather than cleared.
        // Otherwise every '<' is removed, so "AB12<<34<" is stored as "AB1234".
        if (documentNumber != null) this.documentNumber = documentNumber.replace("<", "");
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public IdDocument() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads thirteen strings in the order writeToParcel writes them. Here documentType comes
     * before documentNumber and documentCode, unlike the field declarations, and both methods must
     * keep this same order. Fields are assigned directly, so a parceled document number keeps any
     * '<' characters it carries.
     */
    public IdDocument(Parcel in) {
        surname = in.readString();
        forename = in.readString();
        gender = in.readString();
        dateOfBirth = in.readString();
        documentType = in.readString();
        documentNumber = in.readString();
        documentCode = in.readString();
        expireDate = in.readString();
        nationality = in.readString();
        issuer = in.readString();
        opt1 = in.readString();
        opt2 = in.readString();
        machineReadableZone = in.readString();
    }

    public static final Parcelable.Creator<IdDocument> CREATOR = new Parcelable.Creator<IdDocument>() {
        public IdDocument createFromParcel(Parcel in) {
            return new IdDocument(in);
        }

        public IdDocument[] newArray(int size) {
            return new IdDocument[size];
        }
    };

    @Override
    public String toString() {
        // Builds one labelled line per field, with no newline after the last Opt2 line. Null
        // fields print as the text "null".
        String out = "";
        out += "Surname: " + surname + "\n";
        out += "Forename: " + forename + "\n";
        out += "Gender: " + gender + "\n";
        out += "DateOfBirth: " + dateOfBirth + "\n";
        out += "DocumentType: " + documentType + "\n";
        out += "DocumentNumber: " + documentNumber + "\n";
        out += "DocumentCode: " + documentCode + "\n";
        out += "ExpireDate: " + expireDate + "\n";
        out += "Nationality:" + nationality + "\n";
        out += "Issuer:" + issuer + "\n";
        out += "Opt1: " + opt1 + "\n";
        out += "Opt2: " + opt2;
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads these thirteen strings back
        // in the same sequence.
        dest.writeString(surname);
        dest.writeString(forename);
        dest.writeString(gender);
        dest.writeString(dateOfBirth);
        dest.writeString(documentType);
        dest.writeString(documentNumber);
        dest.writeString(documentCode);
        dest.writeString(expireDate);
        dest.writeString(nationality);
        dest.writeString(issuer);
        dest.writeString(opt1);
        dest.writeString(opt2);
        dest.writeString(machineReadableZone);
    }
}
