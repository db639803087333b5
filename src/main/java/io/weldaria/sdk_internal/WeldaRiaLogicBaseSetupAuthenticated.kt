package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SetupListener

/**
 * Runs login, adapting the setup listener into its success, message and activation-mode callbacks.
 */
internal suspend fun WeldaRiaLogicBase.setupAuthenticated(enableUiDismiss: Boolean, setupListener: SetupListener) {
    login(
        enableUiDismiss = enableUiDismiss,
        successCallback = setupSuccessCallback(setupListener),
        messageCallback = setupMessageCallback(setupListener),
        activationModeCallback = setupActivationModeCallback(setupListener),
    )
}
