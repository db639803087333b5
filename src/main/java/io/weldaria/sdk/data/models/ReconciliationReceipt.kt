/*
 * Holds one reconciliation receipt as an immutable value that kotlinx.serialization can decode and
 * Android can pass between components as a Parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key card_acceptor_terminal_id fills tid, a missing schemes key yields an empty list,
 * and decoding fails if any other key is absent.
 */
@Parcelize
@Serializable
data class ReconciliationReceipt(
    val id: String,
    val date: String,
    val time: String,
    val is_balanced: LabelField<Boolean>,
    val details: ReconciliationDetails,
    val schemes: List<ReconciliationSchemes> = emptyList(),
    val currency: LocalizationField,
    val qr_code: String,
    val merchant: Merchant,
    @SerialName("card_acceptor_terminal_id") val tid: String,
    val system_trace_audit_number: String,
    val pos_software_version_number: String,
) : Parcelable
