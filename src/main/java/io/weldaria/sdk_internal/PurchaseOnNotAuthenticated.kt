/*
 * Handles a purchase that failed for lack of authentication: it logs in, then calls purchase again
 * with the caller's original arguments. The same enableUiDismiss flag goes to both the login and
 * the retried purchase. Login outcomes are mapped onto the purchase listener. An invalid status
 * becomes PurchaseFailure.InvalidStatus with the reported errors, and any other login error
 * becomes PurchaseFailure.AuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.listeners.PurchaseListener
import java.util.UUID

internal suspend fun WeldaRiaLogicBase.purchaseOnNotAuthenticated(
    enableUiDismiss: Boolean,
    transactionId: UUID?,
    amount: Long,
    customerReferenceNumber: String?,
    enableReceiptUi: Boolean,
    enableReversal: Boolean,
    finishTimeOut: Long,
    listener: PurchaseListener
) {
    // Logs in with the default timeout, then retries the purchase on success
    login(
        enableUiDismiss = enableUiDismiss,
        onSuccess = {
            purchase(
                transactionId, amount, customerReferenceNumber,
                enableReceiptUi, enableReversal, enableUiDismiss, finishTimeOut, listener
            )
        },
        onInvalidStatus = { listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(it)) },
        onError = { listener.onPurchaseFailed(PurchaseFailure.AuthenticationFailed(it)) }
    )
}
