/*
 * Handles a session check that needs installation: a true result from install() retries
 * getUserSession with the same listener, and a false one ends in onSessionFailed with an
 * InvalidStatus holding only NOT_INSTALLED.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CheckSessionListener

@JvmSuppressWildcards
internal suspend fun WeldaRiaLogicBase.userSessionOnInstallRequired(
    listener: CheckSessionListener
) {
    // Retry the session check once the installation succeeded
    if (install()) {
        getUserSession(
            listener
        )
    } else {
        val failure = SessionFailure.InvalidStatus(
            listOf(
                StatusCheckError.NOT_INSTALLED
            )
        )
        listener.onSessionFailed(
            failure
        )
    }
}
