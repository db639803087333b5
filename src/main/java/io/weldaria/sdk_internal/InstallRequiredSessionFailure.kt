/*
 * Reports a not-installed session failure after switching to the main dispatcher, so the listener
 * callback runs on Android's main thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.listeners.SessionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun installRequiredSessionFailure(listener: SessionListener) {
    withContext(Dispatchers.Main) {
        reportNotInstalled(listener)
    }
}
