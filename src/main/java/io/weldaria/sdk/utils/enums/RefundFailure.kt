package io.weldaria.sdk.utils.enums

/**
 * Represents failure reasons for the refund operation.
 * This sealed class is used to provide detailed error information
 * when a refund request fails for various reasons.
 */
sealed class RefundFailure {
    /**
     * General failure during refund processing.
     */
    object GeneralFailure : RefundFailure()

    /**
     * The provided admin PIN is invalid.
     */
    object InvalidAdminPin : RefundFailure()

    /**
     * Authentication failed during the refund operation.
     * @param message A description of the authentication failure.
     */
    data class AuthenticationFailed(val message: String) : RefundFailure()

    /**
     * The refund request was rejected.
     * @param message A description of the reason for rejection.
     */
    data class RefundRejected(val message: String) : RefundFailure()

    /**
     * The refund was declined.
     * This includes the transaction data from the failed refund attempt.
     * @param transactionData Details of the declined refund transaction
     */
    data class RefundDeclined(val transactionData: TransactionData) : RefundFailure()

    /**
     * One or more status checks failed.
     * @param status List of status errors that occurred.
     */
    data class InvalidStatus(val status: List<StatusCheckError>) : RefundFailure()
}
