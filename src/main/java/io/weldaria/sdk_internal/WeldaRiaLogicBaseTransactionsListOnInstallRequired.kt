/*
 * Handles a transaction page request that needs installation: when install() returns true, the
 * same arguments go back through getTransactionsList, and otherwise the listener receives a
 * failure instead.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import java.time.LocalDateTime

@JvmSuppressWildcards
internal suspend fun WeldaRiaLogicBase.transactionsListOnInstallRequired(
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    customerReferenceNumber: String?,
    listener: GetTransactionPageListener
) {
    // Retry the request once the installation succeeded
    if (install()) {
        getTransactionsList(
            page,
            pageSize,
            startDate,
            endDate,
            customerReferenceNumber,
            listener
        )
    } else {
        // The failure holds a one-element list with only NOT_INSTALLED, so the listener sees which
        // status check failed.
        val failure = GetDataFailure.InvalidStatus(
            listOf(
                StatusCheckError.NOT_INSTALLED
            )
        )

        listener.onFailure(
            failure
        )
    }
}
