/*
 * Provider record that can be sorted and passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the same six fields in the same order: id,
 * index, name, local name, file id and new-provider flag. Values are read back by position, so
 * reordering either side scrambles the fields. CREATOR is what Android calls to rebuild instances,
 * and sorting casts in compareTo and delegates to compareWith.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.Provider;

import java.util.Objects;

public class ServiceProvider extends Provider implements Identifiable, Comparable {

    public ServiceProvider() {
    }

    public int compareWith(ServiceProvider other) {
        // Objects.equals treats two null indexes as equal and moves on to the name; if only one
        // index is null, the compareTo below throws.
        if (!Objects.equals(getIndex(), other.getIndex()))
            return getIndex().compareTo(other.getIndex());
        else
            return getName().compareTo(other.getName());
    }

    public String getDefaultImageName() {
        // An id "42" gives "provider_default_image_42"; a null id gives a key ending in "null".
        return "provider_default_image_" + getId();
    }

    public static final Parcelable.Creator<ServiceProvider> CREATOR = new Parcelable.Creator<ServiceProvider>() {
        public ServiceProvider createFromParcel(Parcel in) {
            return new ServiceProvider(in);
        }

        public ServiceProvider[] newArray(int size) {
            return new ServiceProvider[size];
        }
    };

    public ServiceProvider(Parcel in) {
        setId(in.readString());
        setIndex(in.readInt());
        setName(in.readString());
        setLocalName(in.readString());
        setFileId(in.readString());
        setIsNewProvider(in.readString());
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((ServiceProvider) other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        // The index is unboxed here, so a null index throws.
        dest.writeInt(getIndex());
        dest.writeString(getName());
        dest.writeString(getLocalName());
        dest.writeString(getFileId());
        dest.writeString(getIsNewProvider());
    }
}
