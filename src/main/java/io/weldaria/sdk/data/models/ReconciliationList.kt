/*
 * Holds a total and a list of reconciliation items, serializable with kotlinx.serialization and
 * passed through Android Parcels by a hand-written write and read that must keep the same field
 * order.
 */
package io.weldaria.sdk.data.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReconciliationList(
    val total: Int,
    val reconciliations: List<ReconciliationItem> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(total)
        // The item count is written before the items so the creator knows how many to read back;
        // an empty list writes zero.
        out.writeInt(reconciliations.size)
        reconciliations.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReconciliationList> {
            override fun createFromParcel(parcel: Parcel): ReconciliationList {
                val total = parcel.readInt()
                val size = parcel.readInt()
                // Items are read back in the order writeToParcel wrote them.
                val items = (0 until size).map {
                    parcelableCreator<ReconciliationItem>().createFromParcel(parcel)
                }
                return ReconciliationList(total, items)
            }
            override fun newArray(size: Int): Array<ReconciliationList?> = arrayOfNulls(size)
        }
    }
}
