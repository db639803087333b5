/*
 * Handles a transaction page request made without authentication by starting login with
 * enableUiDismiss set to true, then maps its three outcomes: success repeats getTransactionsList
 * with the unchanged arguments, while invalid status and login errors each end in one
 * listener.onFailure call.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import java.time.LocalDateTime

@JvmSuppressWildcards
internal suspend fun WeldaRiaLogicBase.transactionsListOnNotAuthenticated(
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    customerReferenceNumber: String?,
    listener: GetTransactionPageListener
) {
    // The result reaches the listener through these callbacks, not through a return value.
    login(
        enableUiDismiss = true,
        onSuccess = {
            getTransactionsList(
                page,
                pageSize,
                startDate,
                endDate,
                customerReferenceNumber,
                listener
            )
        },
        onInvalidStatus = { errors ->
            val failure = GetDataFailure.InvalidStatus(
                errors
            )

            listener.onFailure(
                failure
            )
        },
        onError = { message ->

            val failure = GetDataFailure.AuthenticationFailed(
                message
            )

            listener.onFailure(
                failure
            )
        }
    )
}
