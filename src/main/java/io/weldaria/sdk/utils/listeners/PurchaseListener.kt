/*
 * Receives the approved purchase as TransactionData, or the PurchaseFailure that stopped it.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface PurchaseListener {
    fun onPurchaseApproved(transactionData: TransactionData)

    fun onPurchaseFailed(purchaseFailure: PurchaseFailure)
}
