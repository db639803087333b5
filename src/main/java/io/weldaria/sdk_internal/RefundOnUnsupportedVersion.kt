/*
 * Reports an unsupported SDK version to the refund listener without attempting any refund.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refundOnUnsupportedVersion(listener: RefundListener) {
    // Switches to the main dispatcher so the listener callback runs on the main thread, whatever
    // context the caller suspends from.
    withContext(Dispatchers.Main) {
        listener.onRefundFailed(
            RefundFailure.InvalidStatus(
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION),
            ),
        )
    }
}
