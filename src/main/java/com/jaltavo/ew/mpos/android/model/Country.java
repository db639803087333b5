/*
 * Holds one country's ISO codes, dialling code, currency and names, and moves that record between
 * a database cursor, Android parcels and code that looks items up by id. Records are loaded
 * through the Cursor constructor, passed between components with writeToParcel and CREATOR, and
 * identified by the two-letter code that getId returns.
 */
package com.jaltavo.ew.mpos.android.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable, Identifiable {
    private String iso2Code;
    private String iso3Code;
    private int phoneCode;
    private String currency;
    private String name;
    private String nativeName;

    public Country() {
    }

    /**
     * Reads each field by column name, so the cursor must already sit on a row and its projection
     * must contain all six columns. A missing column yields index -1, which is not a valid column
     * index for the getters.
     */
    public Country(Cursor c) {
        setIso2Code(c.getString(c.getColumnIndex("iso2_code")));
        setIso3Code(c.getString(c.getColumnIndex("iso3_code")));
        // The dialling code is read as an int, so any non-numeric characters stored in that column
        // cannot survive into phoneCode.
        setPhoneCode(c.getInt(c.getColumnIndex("phone_code")));
        setCurrency(c.getString(c.getColumnIndex("currency")));
        setName(c.getString(c.getColumnIndex("name")));
        setNativeName(c.getString(c.getColumnIndex("native_name")));
    }

    public String getCurrency() {
        return currency;
    }

    public String getIso2Code() {
        return iso2Code;
    }

    public String getIso3Code() {
        return iso3Code;
    }

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public int getPhoneCode() {
        return phoneCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIso2Code(String iso2Code) {
        this.iso2Code = iso2Code;
    }

    public void setIso3Code(String iso3Code) {
        this.iso3Code = iso3Code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public void setPhoneCode(int phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later value.
     */
    public Country(Parcel in) {
        setIso2Code(in.readString());
        setIso3Code(in.readString());
        setPhoneCode(in.readInt());
        setCurrency(in.readString());
        setName(in.readString());
        setNativeName(in.readString());
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        // The two-letter code is the identity, so two Country objects with the same iso2Code share
        // an id.
        return getIso2Code();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getIso2Code());
        dest.writeString(getIso3Code());
        dest.writeInt(getPhoneCode());
        dest.writeString(getCurrency());
        dest.writeString(getName());
        dest.writeString(getNativeName());
    }
}
