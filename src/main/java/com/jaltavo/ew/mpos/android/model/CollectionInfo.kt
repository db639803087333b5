package com.jaltavo.ew.mpos.android.model

import android.os.Parcel
import android.os.Parcelable
import com.jaltavo.ew.mpos.common.api.model.IntegrationCollection_V_1_4_9

class CollectionInfo() : Parcelable {
    /**
     * remark holds the data type, defaults to noNeedCollect and may be null. remark2 holds the
     * text that getRemark returns.
     */
    private var remark: String? = IntegrationCollection_V_1_4_9.DataType.noNeedCollect.value
    private var note: String = ""
    private var memo: String = ""
    private var remark2: String = ""

    /**
     * Read order must match writeToParcel: data type, note, memo, remark. Only the data type can
     * stay null, and the others fall back to empty.
     */
    constructor(parcel: Parcel) : this() {
        remark = parcel.readString()
        note = parcel.readString() ?: ""
        memo = parcel.readString() ?: ""
        remark2 = parcel.readString() ?: ""
    }

    /**
     * Returns remark2, not the field named remark, which holds the data type.
     */
    fun getRemark(): String {
        return remark2
    }

    fun getNote(): String {
        return note
    }

    fun getMemo(): String {
        return memo
    }

    fun getDataType(): String? {
        return remark
    }

    fun setRemark(remark: String) {
        this.remark2 = remark
    }

    fun setNote(note: String) {
        this.note = note
    }

    fun setMemo(memo: String) {
        this.memo = memo
    }

    fun setDataType(dataType: String?) {
        this.remark = dataType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remark)
        parcel.writeString(note)
        parcel.writeString(memo)
        parcel.writeString(remark2)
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
