/*
 * Models a session record that kotlinx.serialization can decode and Android can pass around as a
 * Parcelable. writeToParcel writes nine strings in field order, then a 0/1 flag and the optional
 * nested Transaction. Creator.createFromParcel reads them back in that same order, so adding or
 * reordering a field means changing both methods together.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val id: String,
    val status: String,
    val type: String,
    val client_id: String,
    val amount: String,
    val expired_at: String,
    val reference_id: String?,
    val created_at: String,
    val updated_at: String,
    val transaction: Transaction?

):Parcelable  {

       override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {

              out.writeString(id)
              out.writeString(status)
              out.writeString(type)
              out.writeString(client_id)
              out.writeString(amount)
              out.writeString(expired_at)
              // reference_id may be null; writeString accepts null, and the matching read keeps it
              // nullable instead of using !!.
              out.writeString(reference_id)
              out.writeString(created_at)
              out.writeString(updated_at)
              // a leading 0/1 marks whether a transaction follows
              if (transaction == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The transaction's fields go inline after the flag, to be read back by
                // Transaction.CREATOR.
                transaction.writeToParcel(out, flags)
            }
        }

    class Creator : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            // Each !! throws if a required field comes back null, for example when write and read
            // orders drift apart.
            return Session(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = Creator()
    }
}
