package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There is no recovery step here. The listener always fails with only UNSUPPORTED_SDK_VERSION, and
 * no WeldaRiaLogicBase state is needed.
 */
@JvmSuppressWildcards
internal suspend fun transactionsListOnUnsupportedVersion(
    listener: GetTransactionPageListener
) {
    val failure = GetDataFailure.InvalidStatus(
        listOf(
            StatusCheckError.UNSUPPORTED_SDK_VERSION
        )
    )

    // Report the failure on the main thread
    withContext(Dispatchers.Main) {
        listener.onFailure(
            failure
        )
    }
}
