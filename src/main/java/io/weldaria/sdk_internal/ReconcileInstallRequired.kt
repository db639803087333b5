/*
 * Runs install() before a reconciliation and, on success, calls reconcile with the caller's
 * arguments unchanged.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.reconcileInstallRequired(
    reconcileId: UUID,
    enableReceiptUi: Boolean,
    enableUiDismiss: Boolean,
    adminPin: String?,
    finishTimeOut: Long,
    listener: ReconcileListener
) {
    // A false result from install() skips reconcile entirely and reports NOT_INSTALLED as the only
    // status error.
    if (install()) {
        reconcile(
            reconcileId = reconcileId,
            enableReceiptUi = enableReceiptUi,
            enableUiDismiss = enableUiDismiss,
            adminPin = adminPin,
            finishTimeOut = finishTimeOut,
            listener = listener
        )
    } else {
        listener.onReconcileFailed(ReconcileFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
