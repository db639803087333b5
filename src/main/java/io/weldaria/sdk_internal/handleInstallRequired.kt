/*
 * Handles an install-required response by asking base to install and then repeating the same UUID
 * lookup. If installation fails, the listener instead gets a NOT_INSTALLED status failure.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun handleInstallRequired(
    base: WeldaRiaLogicBase,
    transactionUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    listener: GetTransactionListener
) {
    if (base.install()) {
        base.getTransactionByUuid(transactionUuid, enableReceiptUi, finishTimeOut, listener)
    } else {
        // The single error is wrapped in a one-element status list.
        listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
