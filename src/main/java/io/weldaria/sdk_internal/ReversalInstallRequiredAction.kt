/*
 * Starts a reversal only after an install step succeeds; if install returns false, the listener
 * gets an InvalidStatus failure with NOT_INSTALLED and no reversal is attempted.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener
import kotlinx.coroutines.CoroutineScope

internal class ReversalInstallRequiredAction(
    private val base: WeldaRiaLogicBase,
    private val transactionUuid: String?,
    private val enableReceiptUi: Boolean,
    private val enableUiDismiss: Boolean,
    private val finishTimeOut: Long,
    private val listener: ReversalListener,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only install's Boolean result picks the branch; on true, the stored reversal options
        // pass unchanged to base.reversal with the same listener.
        if (base.install())
            base.reversal(transactionUuid, enableReceiptUi, enableUiDismiss, finishTimeOut, listener)
        else
            listener.onReversalFailed(ReversalFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
