/*
 * Runs base.login with all its arguments only when base.install() returns true; otherwise it
 * reports NOT_INSTALLED through onInvalidStatus.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.StatusCheckError

internal suspend fun loginAfterInstallCheck(
    base: WeldaRiaLogicBase,
    finishTimeOut: Long,
    enableUiDismiss: Boolean,
    onSuccess: suspend () -> Unit,
    onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
    onError: suspend (String) -> Unit,
) {
    if (base.install()) {
        base.login(
            finishTimeOut,
            enableUiDismiss,
            onSuccess,
            onInvalidStatus,
            onError,
        )
    } else {
        // The failure is sent as a one-item list, so onSuccess and onError are not called on this
        // path.
        onInvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
    }
}
