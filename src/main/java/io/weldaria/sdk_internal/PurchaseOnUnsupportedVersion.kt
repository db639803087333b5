/*
 * Reports a purchase as failed because the SDK version is unsupported, using InvalidStatus with
 * UNSUPPORTED_SDK_VERSION as its only error.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PurchaseOnUnsupportedVersion(listener: PurchaseListener) {
    // The callback runs on the main thread whatever dispatcher the caller is on, and this function
    // returns only after the callback finishes.
    withContext(Dispatchers.Main) {
        listener.onPurchaseFailed(
            PurchaseFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
        )
    }
}
