/*
 * Told that setup completed, or given the SetupFailure explaining why not.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.SetupFailure

interface SetupListener {
    fun onSetupCompleted()

    fun onSetupFailed(setupFailure: SetupFailure)
}
