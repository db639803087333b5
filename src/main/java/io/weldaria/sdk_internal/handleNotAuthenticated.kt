/*
 * Handles a not-authenticated response by logging in through base and repeating the same UUID
 * lookup once login succeeds.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun handleNotAuthenticated(
    base: WeldaRiaLogicBase,
    transactionUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetTransactionListener
) {
    // Only the first callback retries. The second wraps status errors and the third wraps an
    // authentication error, and both of those go to the listener.
    base.login(
        30L,
        true,
        { base.getTransactionByUuid(transactionUuid, enableReceiptUi, finishTimeOut, listener) },
        { errors -> listener.onFailure(GetDataFailure.InvalidStatus(errors)) },
        { error -> listener.onFailure(GetDataFailure.AuthenticationFailed(error)) }
    )
}
