/*
 * Logs in first, then runs the reversal, turning each login outcome into a listener call: success
 * starts base.reversal with the stored options, a status problem becomes InvalidStatus, and an
 * error message becomes AuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.listeners.ReversalListener
import kotlinx.coroutines.CoroutineScope

internal class ReversalNotAuthenticatedAction(
    private val base: WeldaRiaLogicBase,
    private val enableUiDismiss: Boolean,
    private val transactionUuid: String?,
    private val enableReceiptUi: Boolean,
    private val finishTimeOut: Long,
    private val listener: ReversalListener,
) {
    /**
     * The reversal starts only inside onSuccess, so no reversal request is made unless login
     * reports success.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The leading timeout parameter of login keeps its default value.
        base.login(
            enableUiDismiss = enableUiDismiss,
            onSuccess = {
                base.reversal(transactionUuid, enableReceiptUi, enableUiDismiss, finishTimeOut, listener)
            },
            onInvalidStatus = { statuses ->
                listener.onReversalFailed(ReversalFailure.InvalidStatus(statuses))
            },
            onError = { message ->
                listener.onReversalFailed(ReversalFailure.AuthenticationFailed(message))
            },
        )
    }
}
