/*
 * Outcomes given to both session listeners' onSessionFailed: general failure, message,
 * authentication message, or status errors.
 */
package io.weldaria.sdk.utils.enums

sealed class SessionFailure {
    object GeneralFailure : SessionFailure()
    data class FailureMessage(val message: String) : SessionFailure()
    data class AuthenticationFailed(val message: String) : SessionFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : SessionFailure()
}
