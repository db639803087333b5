package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Represents the details of reconciliation data for a particular scheme.
 *
 * This data class holds the debit, credit, and total reconciliation amounts for a specific scheme,
 * and implements the Parcelable interface for efficient transfer between Android components.
 *
 * Properties:
 * @property debit The debit reconciliation details.
 * @property credit The credit reconciliation details.
 * @property total The total reconciliation details for the scheme.
 */
@Parcelize
@Serializable
data class ReconciliationSchemesDetails(
    val debit: ReconciliationLabelField,
    val credit: ReconciliationLabelField,
    val total: ReconciliationLabelField
) : Parcelable
