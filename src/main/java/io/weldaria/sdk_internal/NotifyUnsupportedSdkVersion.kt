/*
 * Tells a CheckSessionListener that the session check failed with UNSUPPORTED_SDK_VERSION, and
 * delivers this on the main dispatcher.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.CheckSessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyUnsupportedSdkVersion(listener: CheckSessionListener) {
    withContext(Dispatchers.Main) {
        // The single error goes in a one-item list inside SessionFailure.InvalidStatus.
        listener.onSessionFailed(
            SessionFailure.InvalidStatus(
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION),
            ),
        )
    }
}
