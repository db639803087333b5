/*
 * Recovers from a not-authenticated session failure by logging in again and, on success, rerunning
 * the same payment session with unchanged options. Login status problems go to
 * reportInvalidStatus, and login error messages go to reportAuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SessionListener

/**
 * The retry call passes its arguments by position, so their order must follow retryPaymentSession,
 * where enableUiDismiss comes fifth.
 */
internal suspend fun WeldaRiaLogicBase.notAuthenticatedSessionFailure(
    enableUiDismiss: Boolean,
    sessionId: String,
    finishTimeOut: Long,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    listener: SessionListener,
) {
    // Log in again, then retry the session on success.
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = {
            retryPaymentSession(
                sessionId, finishTimeOut, enableReceiptUi, enableReversal, enableUiDismiss, listener
            )
        },
        onInvalidStatus = { list ->
            reportInvalidStatus(listener, list)
        },
        onError = { message ->
            reportAuthenticationFailed(listener, message)
        }
    )
}
