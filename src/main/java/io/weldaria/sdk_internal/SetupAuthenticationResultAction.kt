/*
 * Reads an authentication message for setup: a message beginning with "Already" counts as
 * completed setup.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.listeners.SetupListener

internal class SetupAuthenticationResultAction(
    private val setupListener: SetupListener,
) {
    suspend operator fun invoke(message: String) {
        // The prefix check is case-sensitive, so "already…" or an empty message fails setup.
        if (message.startsWith("Already")) {
            setupListener.onSetupCompleted()
        } else {
            setupListener.onSetupFailed(SetupFailure.AuthenticationFailed(message))
        }
    }
}
