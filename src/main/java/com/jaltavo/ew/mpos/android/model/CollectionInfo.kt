/*
 * Carries a data type and three free texts between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order, dataType, note, memo, remark,
 * because a Parcel is read back by position, so reordering either side shifts every value. CREATOR
 * is what Android uses to rebuild the object.
 */
package com.jaltavo.ew.mpos.android.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9

class CollectionInfo() : Parcelable {
    /**
     * dataType defaults to noNeedCollect and may be null; remark holds a text such as the country
     * name of a phone number.
     */
    var dataType: String? = IntegrationCollection_V_1_4_9.DataType.noNeedCollect.value
    var note: String = ""
    var memo: String = ""
    var remark: String = ""

    constructor(parcel: Parcel) : this() {
        dataType = parcel.readString()
        // A null read back for note, memo or remark becomes empty text, while dataType keeps a
        // null as read.
        note = parcel.readString() ?: ""
        memo = parcel.readString() ?: ""
        remark = parcel.readString() ?: ""
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataType)
        parcel.writeString(note)
        parcel.writeString(memo)
        parcel.writeString(remark)
    }

    companion object CREATOR : Parcelable.Creator<CollectionInfo> {
        override fun createFromParcel(source: Parcel): CollectionInfo {
            return CollectionInfo(source)
        }

        override fun newArray(size: Int): Array<CollectionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
