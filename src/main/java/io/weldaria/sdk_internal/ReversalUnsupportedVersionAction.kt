/*
 * Reports an unsupported SDK version to the reversal listener as an InvalidStatus failure that
 * holds UNSUPPORTED_SDK_VERSION.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReversalListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReversalUnsupportedVersionAction(
    private val listener: ReversalListener,
) {
    suspend operator fun invoke() {
        // The listener is called on the main dispatcher, and invoke suspends until that callback
        // returns.
        withContext(Dispatchers.Main) {
            listener.onReversalFailed(
                ReversalFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)),
            )
        }
    }
}
