/*
 * Balance entry that can travel between Android components in a Parcel and sorts by its date.
 * compareTo and compareByDate compare the keys built by toDateKey as strings, so the order is
 * chronological when both dates parse and their years have the same number of digits. A date that
 * does not parse gives "", which sorts before every other key. The parcel holds the date, the
 * balance type and five amounts in a fixed order that the Parcel constructor reads back.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;

import com.jaltavo.ew.mpos.common.api.model.MerchantBalance;

import java.math.BigDecimal;

public class MerchantBalanceItem extends MerchantBalance implements Identifiable, Comparable {

    private String id;


    public MerchantBalanceItem() {
        super();
    }


    public static final Creator<MerchantBalanceItem> CREATOR = new Creator<MerchantBalanceItem>() {
        public MerchantBalanceItem createFromParcel(Parcel in) {
            return new MerchantBalanceItem(in);
        }

        public MerchantBalanceItem[] newArray(int size) {
            return new MerchantBalanceItem[size];
        }
    };


    public int compareByDate(MerchantBalanceItem mbi) {
        return this.toDateKey().compareTo(mbi.toDateKey());
    }


    public String getId() {
        return this.id;
    }


    /**
     * Builds a sortable yyyyMMdd key from a "y-M-d" or "d/M/y" date.
     */
    public String toDateKey() {
        // Keeps only the text before the first space, dropping any time part; getDate must not be
        // null.
        String datePart = super.getDate().split(" ")[0];
        String[] scoreParts = datePart.split("-");
        // For 'y-M-d', day 7 and month 4 are padded to 07 and 04, giving year + 0407; the year is
        // used as written.
        if (scoreParts.length == 3) {

            String day = scoreParts[2];
            if (day.length() == 1) {
                day = "0" + day;
            }

            String month = scoreParts[1];
            if (month.length() == 1) {
                month = "0" + month;
            }

            String year = scoreParts[0];

            return year + month + day;
        }

        String[] slashParts = datePart.split("/");
        // The date has neither form with three parts, so the empty key is returned.
        if (slashParts.length != 3) {
            return "";
        }

        String day = slashParts[0];
        if (day.length() == 1) {
            day = "0" + day;
        }

        String month = slashParts[1];
        if (month.length() == 1) {
            month = "0" + month;
        }

        String year = slashParts[2];

        return year + month + day;
    }


    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not a MerchantBalanceItem.
        return this.compareByDate((MerchantBalanceItem) o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads these seven values in the same order. The id is not
        // written, so a rebuilt item has a null id.
        out.writeString(this.getDate());
        out.writeString(this.getBalanceType());
        out.writeValue(this.getBeginBalance());
        out.writeValue(this.getPaymentAmount());
        out.writeValue(this.getSoldAmount());
        out.writeValue(this.getClaimAmount());
        out.writeValue(this.getEndBalance());
    }


    public MerchantBalanceItem(Parcel in) {
        super();
        this.setDate(in.readString());
        this.setBalanceType(in.readString());
        this.setBeginBalance((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setPaymentAmount((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setSoldAmount((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setClaimAmount((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setEndBalance((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
    }

}
