package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.utils.enums.ReconcileFailure

interface ReconcileListener {
    /** The receipt is null when the plugin's payload could not be decoded. */
    fun onReconcileFinished(reconciliationReceipt: ReconciliationReceipt?)

    fun onReconcileFailed(reconcileFailure: ReconcileFailure)
}
