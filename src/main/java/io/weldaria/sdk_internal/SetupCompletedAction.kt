/*
 * Signals successful setup by calling onSetupCompleted, with no checks or arguments.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SetupListener

internal class SetupCompletedAction(
    private val setupListener: SetupListener,
) {
    suspend operator fun invoke() {
        setupListener.onSetupCompleted()
    }
}
