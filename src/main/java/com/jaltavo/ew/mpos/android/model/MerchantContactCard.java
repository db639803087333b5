/*
 * MerchantVcard made parcelable so company and contact details can be passed between Android
 * components. writeToParcel writes ten strings, and the Parcel constructor reads them back into
 * the matching setters in the same order. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;

import com.jaltavo.ew.mpos.common.api.model.MerchantVcard;

public class MerchantContactCard extends MerchantVcard implements Identifiable {

    private String id;

    public static final Creator<MerchantContactCard> CREATOR = new Creator<MerchantContactCard>() {
        public MerchantContactCard createFromParcel(Parcel in) {
            return new MerchantContactCard(in);
        }

        public MerchantContactCard[] newArray(int size) {
            return new MerchantContactCard[size];
        }
    };


    public MerchantContactCard() {
    }


    /**
     * The id is not carried in the parcel, so a card rebuilt from a Parcel returns null here.
     */
    public String getId() {
        return this.id;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor exactly, since a Parcel is read by
        // position; a new field has to be added at the same place in both.
        out.writeString(this.getCompanyName());
        out.writeString(this.getCompanyPhone());
        out.writeString(this.getCompanyAddress());
        out.writeString(this.getCompanyCity());
        out.writeString(this.getContactFirstName());
        out.writeString(this.getContactLastName());
        out.writeString(this.getContactGender());
        out.writeString(this.getContactPhone());
        out.writeString(this.getContactMail());
        out.writeString(this.getContactZip());
    }


    public MerchantContactCard(Parcel in) {
        this.setCompanyName(in.readString());
        this.setCompanyPhone(in.readString());
        this.setCompanyAddress(in.readString());
        this.setCompanyCity(in.readString());
        this.setContactFirstName(in.readString());
        this.setContactLastName(in.readString());
        this.setContactGender(in.readString());
        this.setContactPhone(in.readString());
        this.setContactMail(in.readString());
        this.setContactZip(in.readString());
    }

}
