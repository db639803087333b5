/*
 * Holds one payment line (identifier, title, subtitle and description) that can be passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle the
 * four fields in the same order, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package com.jaltavo.ew.mpos.android.model

import android.os.Parcel
import android.os.Parcelable

class PaymentRecord() : Identifiable {

    private var rawId: String? = ""
    var title: String? = ""
    var subtitle: String? = ""
    var description: String? = ""

    /**
     * A null rawId, which a parcel can yield, comes back as the string "null" through toString
     * rather than as null.
     */
    override fun getId(): String = rawId.toString()

    fun setId(value: String) {
        rawId = value
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means changing
     * both places the same way.
     */
    constructor(parcel: Parcel) : this() {
        rawId = parcel.readString()
        title = parcel.readString()
        subtitle = parcel.readString()
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentRecord> {
        override fun createFromParcel(parcel: Parcel): PaymentRecord {
            return PaymentRecord(parcel)
        }

        override fun newArray(size: Int): Array<PaymentRecord?> {
            return arrayOfNulls(size)
        }
    }


}
