/*
 * Holds Arabic and English text for one label; either defaults to an empty string when omitted.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LocalizationField(
    val arabic: String = "",
    val english: String = "",
) : Parcelable
