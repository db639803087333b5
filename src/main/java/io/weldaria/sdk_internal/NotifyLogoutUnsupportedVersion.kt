/*
 * Reports a logout failure as GeneralFailure, switching to the main dispatcher so the listener
 * runs on the Android main thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyLogoutUnsupportedVersion(listener: LogoutListener) {
    withContext(Dispatchers.Main) {
        listener.onLogoutFailed(LogoutFailure.GeneralFailure)
    }
}
