/*
 * Salesman made parcelable: writeToParcel writes the salesman id, name and hotline as three
 * strings, and the Parcel constructor reads them back in that order.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;

import com.jaltavo.ew.mpos.common.api.model.Salesman;

public class SalesmanInfo extends Salesman implements Identifiable {

    public static final Creator<SalesmanInfo> CREATOR = new Creator<SalesmanInfo>() {
        public SalesmanInfo createFromParcel(Parcel in) {
            return new SalesmanInfo(in);
        }

        public SalesmanInfo[] newArray(int size) {
            return new SalesmanInfo[size];
        }
    };


    public SalesmanInfo() {
        super();
    }


    /**
     * Always returns null rather than getSalesmanId, so code that calls Identifiable.getId gets no
     * id from this type.
     */
    @Override
    public String getId() {
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor.
        out.writeString(this.getSalesmanId());
        out.writeString(this.getSalesmanName());
        out.writeString(this.getHotline());
    }


    public SalesmanInfo(Parcel in) {
        super();
        this.setSalesmanId(in.readString());
        this.setSalesmanName(in.readString());
        this.setHotline(in.readString());
    }

}
