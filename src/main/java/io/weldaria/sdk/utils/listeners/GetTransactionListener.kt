/*
 * Receives the fetched transaction as TransactionData, or a GetDataFailure when the fetch fails.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface GetTransactionListener {
    fun onSuccess(transactionData: TransactionData)

    fun onFailure(getDataFailure: GetDataFailure)
}
