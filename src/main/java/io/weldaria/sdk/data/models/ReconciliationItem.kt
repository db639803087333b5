/*
 * One reconciliation record, with date, time and total kept as strings, that can be serialized and
 * passed between Android components as a Parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ReconciliationItem(
    val id: String,
    val date: String,
    val time: String,
    val is_balanced: LabelField<Boolean>,
    val total: String,
    val currency: LocalizationField
):Parcelable
