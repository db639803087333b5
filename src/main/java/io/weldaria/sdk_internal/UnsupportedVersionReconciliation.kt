/*
 * Reports an unsupported SDK version to the reconciliation page listener as an InvalidStatus
 * failure, with no retry or recovery step.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleUnsupportedVersionReconciliation(
    listener: GetReconciliationPageListener,
) {
    // Report the failure on the main thread
    withContext(Dispatchers.Main) {
        // The error list holds the single entry UNSUPPORTED_SDK_VERSION.
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION),
            ),
        )
    }
}
