/*
 * Reports a not-installed condition as a SessionFailure.InvalidStatus whose list holds only
 * NOT_INSTALLED, so listeners see it as a status-check error.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener

internal fun reportNotInstalled(listener: SessionListener) {
    listener.onSessionFailed(
        SessionFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
    )
}
