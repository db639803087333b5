/*
 * Reports an unsupported-version session failure after switching to the main dispatcher, so the
 * listener is called on the main thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unsupportedVersionSessionFailure(listener: SessionListener) {
    withContext(Dispatchers.Main) {
        reportUnsupportedVersion(listener)
    }
}
