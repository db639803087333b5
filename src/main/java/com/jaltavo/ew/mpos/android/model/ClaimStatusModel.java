/*
 * Claim status record that can be sorted and sent through a Parcel. CREATOR rebuilds it with the
 * Parcel constructor, which reads eleven fields in exactly the order writeToParcel writes them,
 * with both amounts stored as nullable values.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;

import java.math.BigDecimal;

public class ClaimStatusModel extends ClaimStatus_V_1_4_8 implements Identifiable, Comparable {
    public int compareWith(ClaimStatusModel other) {
        // The operands are swapped, so sorting is descending by id string. Because the ids compare
        // as text, "9" comes before "10".
        return other.getId().compareTo(this.getId());
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((ClaimStatusModel) another);
    }

    /**
     * Must mirror writeToParcel field by field: id through comment, with the two BigDecimals in
     * the middle.
     */
    public ClaimStatusModel(Parcel in) {
        this.setId(in.readString());
        this.setClaimDate(in.readString());
        this.setApprovedTime(in.readString());
        this.setProductSerial(in.readString());
        this.setProductName(in.readString());
        this.setProductGencode(in.readString());
        // readValue pairs with writeValue and returns null when null was written, so a missing
        // face value or net price survives the round trip.
        this.setFaceValue((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setProductNetPrice((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setStatus(in.readString());
        this.setStatusText(in.readString());
        this.setComment(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getId());
        dest.writeString(this.getClaimDate());
        dest.writeString(this.getApprovedTime());
        dest.writeString(this.getProductSerial());
        dest.writeString(this.getProductName());
        dest.writeString(this.getProductGencode());
        dest.writeValue(this.getFaceValue());
        dest.writeValue(this.getProductNetPrice());
        dest.writeString(this.getStatus());
        dest.writeString(this.getStatusText());
        dest.writeString(this.getComment());
    }

    public ClaimStatusModel() {

    }

    public static final Parcelable.Creator<ClaimStatusModel> CREATOR = new Parcelable.Creator<ClaimStatusModel>() {
        @Override
        public ClaimStatusModel createFromParcel(Parcel source) {
            return new ClaimStatusModel(source);
        }

        @Override
        public ClaimStatusModel[] newArray(int size) {
            return new ClaimStatusModel[size];
        }
    };
}
