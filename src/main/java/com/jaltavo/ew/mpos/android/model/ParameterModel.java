/*
 * Parameter that uses its name as its Identifiable id and is Parcelable as two strings: the name
 * and then the value. CREATOR reads them back in that same order.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.Parameter;

public class ParameterModel extends Parameter implements Identifiable {
    @Override
    public String getId() {
        return super.getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getName());
        dest.writeString(this.getValue());
    }

    public ParameterModel() {
    }

    public ParameterModel(Parcel in) {
        this.setName(in.readString());
        this.setValue(in.readString());
    }

    public static final Parcelable.Creator<ParameterModel> CREATOR = new Parcelable.Creator<ParameterModel>() {
        @Override
        public ParameterModel createFromParcel(Parcel source) {
            return new ParameterModel(source);
        }

        @Override
        public ParameterModel[] newArray(int size) {
            return new ParameterModel[size];
        }
    };
}
