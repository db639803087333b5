package io.weldaria.sdk.utils.enums

/**
 * Represents failure reasons for the purchase operation.
 * This sealed class is used to provide detailed error information
 * when a purchase request fails.
 */
sealed class PurchaseFailure {
    /**
     * General failure during purchase processing.
     */
    object GeneralFailure : PurchaseFailure()

    /**
     * Authentication failed during the purchase operation.
     * @param message A description of the authentication failure.
     */
    data class AuthenticationFailed(val message: String) : PurchaseFailure()

    /**
     * The purchase request was rejected.
     * @param message A description of the reason for rejection.
     */
    data class PurchaseRejected(val message: String) : PurchaseFailure()

    /**
     * The purchase was declined.
     * This includes the transaction data from the failed transaction attempt.
     * @param transactionData Details of the declined transaction
     */
    data class PurchaseDeclined(val transactionData: TransactionData) : PurchaseFailure()

    /**
     * One or more status checks failed.
     * @param status List of status errors that occurred.
     */
    data class InvalidStatus(val status: List<StatusCheckError>) : PurchaseFailure()
}
