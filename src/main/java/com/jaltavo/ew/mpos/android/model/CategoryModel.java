/*
 * Category that can be sorted and passed between Android components through a Parcel. CREATOR
 * calls the Parcel constructor, which must read the four fields in the same order that
 * writeToParcel writes them.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.Category;

public class CategoryModel extends Category implements Identifiable, Comparable {

    public int compareWith(CategoryModel other) {
        // Sorts by index first and falls back to category name only when the indexes are the same
        // object or equal. For example, indexes 2 and 5 give a negative result, while two equal
        // indexes compare "Drinks" with "Food".
        if (this.getIndex() != other.getIndex() && !this.getIndex().equals(other.getIndex())) {
            return this.getIndex().compareTo(other.getIndex());
        } else {
            return this.getCategoryName().compareTo(other.getCategoryName());
        }
    }

    public String defaultImageName() {
        return "category_default_image_" + this.getId();
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a CategoryModel throws ClassCastException.
        return compareWith((CategoryModel) another);
    }

    public CategoryModel(Parcel in) {
        // Reads index, id, name, fileId, the same order as writeToParcel; changing one side alone
        // would shift every field.
        this.setIndex(in.readInt());
        this.setId(in.readString());
        this.setCategoryName(in.readString());
        this.setFileId(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getIndex());
        dest.writeString(this.getId());
        dest.writeString(this.getCategoryName());
        dest.writeString(this.getFileId());
    }

    public CategoryModel() {
    }

    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
