package io.weldaria.sdk.utils.enums

/**
 * Represents the possible failure states during the reconciliation process.
 */
sealed class ReconcileFailure {
    /**
     * Indicates a general failure during reconciliation.
     */
    object GeneralFailure : ReconcileFailure()

    /**
     * Indicates that the provided admin PIN is invalid.
     */
    object InvalidAdminPin : ReconcileFailure()

    /**
     * Indicates that reconciliation failed with a message.
     * @param message The error message describing the failure.
     */
    data class FailureMessage(val message: String) : ReconcileFailure()

    /**
     * Indicates that authentication failed during reconciliation.
     * @param message The error message describing the authentication failure.
     */
    data class AuthenticationFailed(val message: String) : ReconcileFailure()

    /**
     * Represents a failure related to invalid status checks during reconciliation.
     *
     * @property status A list of [StatusCheckError] indicating the specific issues.
     */
    data class InvalidStatus(val status: List<StatusCheckError>) : ReconcileFailure()
}
