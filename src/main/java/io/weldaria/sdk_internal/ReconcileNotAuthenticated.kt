/*
 * Logs in before reconciling again. Login receives the caller's enableUiDismiss, and its onSuccess
 * callback calls reconcile with the original arguments. Each failure callback ends the flow by
 * reporting to the listener: an invalid status passes login's reason into
 * ReconcileFailure.InvalidStatus, while an error message becomes AuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.listeners.ReconcileListener
import java.util.UUID

/**
 * enableUiDismiss comes first here, unlike in reconcileInstallRequired, so named arguments keep
 * callers from mixing up the values.
 */
internal suspend fun WeldaRiaLogicBase.reconcileNotAuthenticated(
    enableUiDismiss: Boolean,
    reconcileId: UUID,
    enableReceiptUi: Boolean,
    adminPin: String?,
    finishTimeOut: Long,
    listener: ReconcileListener
) {
    // The login timeout is left at its default value.
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = {
            // Retry the reconciliation once logged in.
            reconcile(
                reconcileId = reconcileId,
                enableReceiptUi = enableReceiptUi,
                enableUiDismiss = enableUiDismiss,
                adminPin = adminPin,
                finishTimeOut = finishTimeOut,
                listener = listener
            )
        },
        onInvalidStatus = { reason ->
            listener.onReconcileFailed(ReconcileFailure.InvalidStatus(reason))
        },
        onError = { message ->
            listener.onReconcileFailed(ReconcileFailure.AuthenticationFailed(message))
        })
}
