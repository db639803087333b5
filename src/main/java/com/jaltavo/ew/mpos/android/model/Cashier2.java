/*
 * Makes the shared cashier model Parcelable. writeToParcel writes id, index, name, password and
 * type, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.Cashier;

/**
 * A cashier as the app keeps it in the cashier table and passes it between screens.
 */
public class Cashier2 extends Cashier implements Identifiable {

    public Cashier2() {
    }

    public static final Parcelable.Creator<Cashier2> CREATOR = new Parcelable.Creator<Cashier2>() {
        public Cashier2 createFromParcel(Parcel in) {
            return new Cashier2(in);
        }

        public Cashier2[] newArray(int size) {
            return new Cashier2[size];
        }
    };

    public Cashier2(Parcel in) {
        setId(in.readString());
        // The index goes through writeValue and readValue instead of writeInt, so a null Integer
        // survives the round trip. The order of reads here must match the order of writes in
        // writeToParcel, or every later field is misread.
        setIndex((Integer) in.readValue(Integer.class.getClassLoader()));
        setName(in.readString());
        setPassword(in.readString());
        setType(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeValue(getIndex());
        dest.writeString(getName());
        dest.writeString(getPassword());
        dest.writeString(getType());
    }
}
