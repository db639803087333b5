package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The transaction attached to a closed payment session. Written like Session: fields go to the
 * parcel untagged, so CREATOR reads them back in the same order.
 */
@Serializable
data class Transaction(
    val id: String,
    val status: String,
    val type: String,
    val amount: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status)
        out.writeString(type)
        out.writeString(amount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(parcel: Parcel) = Transaction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
        }
    }
}
