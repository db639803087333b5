/*
 * Groups five reconciliation label fields (purchase, refund, both reversals and total) into one
 * model that kotlinx.serialization can encode and Android can parcel.
 */
package io.weldaria.sdk.data.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReconciliationDetails(
    val purchase: ReconciliationLabelField,
    val refund: ReconciliationLabelField,
    val purchase_reversal: ReconciliationLabelField,
    val refund_reversal: ReconciliationLabelField,
    val total: ReconciliationLabelField
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each field writes itself with no tag or length, so the parcel carries only position and
     * reading depends on this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        purchase.writeToParcel(out, flags)
        refund.writeToParcel(out, flags)
        purchase_reversal.writeToParcel(out, flags)
        refund_reversal.writeToParcel(out, flags)
        total.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReconciliationDetails> = object : Parcelable.Creator<ReconciliationDetails> {
            // Kotlin evaluates arguments left to right, so each read consumes the next field's
            // bytes in the order purchase, refund, purchase_reversal, refund_reversal, total;
            // reordering either side silently swaps values.
            override fun createFromParcel(parcel: Parcel) = ReconciliationDetails(
                parcelableCreator<ReconciliationLabelField>().createFromParcel(parcel),
                parcelableCreator<ReconciliationLabelField>().createFromParcel(parcel),
                parcelableCreator<ReconciliationLabelField>().createFromParcel(parcel),
                parcelableCreator<ReconciliationLabelField>().createFromParcel(parcel),
                parcelableCreator<ReconciliationLabelField>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ReconciliationDetails?> = arrayOfNulls(size)
        }
    }
}
