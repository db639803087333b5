/*
 * Reports an unsupported SDK version to the listener as an UNSUPPORTED_SDK_VERSION status failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleUnsupportedVersion(
    listener: GetTransactionListener
) {
    // Switches to the main dispatcher, so onFailure runs on the Android main thread whatever
    // context the caller is in.
    withContext(Dispatchers.Main) {
        listener.onFailure(
            GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
        )
    }
}
