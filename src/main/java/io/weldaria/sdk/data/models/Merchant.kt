/*
 * Carries one merchant's id, localized name and address, and category code, serializable and
 * parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the Parcelable code, so LocalizationField must also be parcelable.
 */
@Parcelize
@Serializable
data class Merchant(
    val id: String,
    val name: LocalizationField,
    val address: LocalizationField,
    val category_code: String,
) : Parcelable
