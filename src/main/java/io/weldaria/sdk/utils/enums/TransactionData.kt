package io.weldaria.sdk.utils.enums

import io.weldaria.sdk.data.models.TransactionReceipt

/**
 * The receipts the plugin returned for one operation; null when they could not be decoded.
 * isNewTransaction is false when the plugin answered with an earlier transaction of the same id.
 */
data class TransactionData(
    val transactionsReceiptsList: List<TransactionReceipt>?,
    val isNewTransaction: Boolean = true
)
