/*
 * Runs the install step first, and continues with the purchase using the unchanged arguments only
 * if install() returns true.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.purchaseAfterInstall(
    transactionId: UUID?,
    amount: Long,
    customerReferenceNumber: String?,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    enableUiDismiss: Boolean,
    finishTimeOut: Long,
    listener: PurchaseListener
) {
    // A false result from install() is treated as the app not being installed, so no purchase is
    // attempted.
    if (install()) {
        purchase(
            transactionId, amount, customerReferenceNumber, enableReceiptUi,
            enableReversal, enableUiDismiss, finishTimeOut, listener
        )
    } else {
        // The failure is reported as InvalidStatus with NOT_INSTALLED as its only error, the same
        // shape a status-check failure uses.
        listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }
}
