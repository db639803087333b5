/*
 * Holds one transaction's summary as an immutable value that can be passed between Android
 * components as a Parcelable and converted with kotlinx.serialization.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import io.weldaria.sdk.utils.enums.TransactionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Property names such as amount_authorized are used as the serialized keys, and
 * customer_reference_number defaults to null when it is absent.
 */
@Parcelize
@Serializable
data class TransactionBanner(
    val uuid: String,
    val scheme: String,
    val pan: String,
    val amount_authorized: String,
    val currency: LocalizationField,
    val transaction_type: TransactionType,
    val is_approved: Boolean,
    val is_reversed: Boolean,
    val start_date: String,
    val start_time: String,
    val customer_reference_number: String? = null
) : Parcelable
