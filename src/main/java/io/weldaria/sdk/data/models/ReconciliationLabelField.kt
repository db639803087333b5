/*
 * A labelled total with its item count, serializable and passable as an Android Parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ReconciliationLabelField(
    val label: LocalizationField,
    val total: String,
    val count: Int
):Parcelable
