/*
 * Outcomes given to onReversalFailed: a bare general failure, a text message, an authentication
 * message, or status errors.
 */
package io.weldaria.sdk.utils.enums

sealed class ReversalFailure {
    object GeneralFailure : ReversalFailure()
    data class FailureMessage(val message: String) : ReversalFailure()
    data class AuthenticationFailed(val message: String) : ReversalFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : ReversalFailure()
}
