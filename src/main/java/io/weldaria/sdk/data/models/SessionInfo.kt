/*
 * Carries six nullable session fields that can go through kotlinx.serialization or an Android
 * Parcel, written and read in one fixed order.
 */
package io.weldaria.sdk.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SessionInfo(
    val userName: String?,
    val phone: String?,
    val email: String?,
    val tid: String?,
    val merchantEn: String?,
    val merchantAr: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.userName)
        out.writeString(this.phone)
        out.writeString(this.email)
        out.writeString(this.tid)
        out.writeString(this.merchantEn)
        out.writeString(this.merchantAr)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionInfo> {
            override fun createFromParcel(parcel: Parcel): SessionInfo {
                // Arguments run left to right, so each readString takes the next written value,
                // userName first.
                return SessionInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            // Yields size nulls for the platform to fill.
            override fun newArray(size: Int): Array<out SessionInfo?> {
                return arrayOfNulls<SessionInfo>(size)
            }
        }
    }
}
