/*
 * Fails setup by passing the given status check errors, unchanged, to the setup listener inside
 * SetupFailure.InvalidStatus.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SetupListener

internal class SetupAuthenticatedFailedAction(
    private val setupListener: SetupListener,
) {
    suspend operator fun invoke(statuses: List<StatusCheckError>) {
        setupListener.onSetupFailed(SetupFailure.InvalidStatus(statuses))
    }
}
