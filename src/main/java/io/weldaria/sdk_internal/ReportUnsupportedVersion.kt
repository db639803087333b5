/*
 * Reports an unsupported SDK version as a SessionFailure.InvalidStatus whose list holds only
 * UNSUPPORTED_SDK_VERSION, so listeners see it as a status-check error.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener

internal fun reportUnsupportedVersion(listener: SessionListener) {
    listener.onSessionFailed(
        SessionFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
    )
}
