/*
 * Reruns a payment session by calling paymentSession with the same arguments.
 * notAuthenticatedSessionFailure calls it after a successful login, and every argument is passed
 * by name, so the two parameter orders need not match.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SessionListener

internal suspend fun WeldaRiaLogicBase.retryPaymentSession(
    sessionId: String,
    finishTimeOut: Long,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    enableUiDismiss: Boolean,
    listener: SessionListener,
) {
    paymentSession(
        sessionId = sessionId,
        finishTimeOut = finishTimeOut,
        enableReceiptUi = enableReceiptUi,
        enableReversal = enableReversal,
        enableUiDismiss = enableUiDismiss,
        listener = listener
    )
}
