package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Represents the reconciliation information for various payment schemes.
 *
 * This data class holds information about the name of the reconciliation, along with details
 * from both the POS (Point of Sale) and host systems, regarding the debit, credit, and total amounts for each scheme.
 *
 * Properties:
 * @property name The label field for the name of the reconciliation process.
 * @property pos The reconciliation details from the POS system.
 * @property host The reconciliation details from the host system.
 *
 * This class implements the Parcelable interface to allow instances of this class to be passed between
 * Android components efficiently.
 */
@Parcelize
@Serializable
data class ReconciliationSchemes(
    val name: LabelField<String>,
    val pos: ReconciliationSchemesDetails,
    val host: ReconciliationSchemesDetails
) : Parcelable
