package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Runs login, adapting the setup listener into its success, message and invalid-status callbacks.
 */
internal suspend fun WeldaRiaLogicBase.setupAuthenticated(enableUiDismiss: Boolean, setupListener: SetupListener) {
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = { SetupCompletedAction(setupListener)() },
        onError = { SetupAuthenticationResultAction(setupListener)(it) },
        onInvalidStatus = { SetupAuthenticatedFailedAction(setupListener)(it) },
    )
}
