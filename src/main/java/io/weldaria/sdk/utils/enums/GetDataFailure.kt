/*
 * Failure outcomes: general, a message, authentication failed with a message, or a list of status
 * check errors.
 */
package io.weldaria.sdk.utils.enums

sealed class GetDataFailure {
    object GeneralFailure : GetDataFailure()
    data class FailureMessage(val message: String) : GetDataFailure()
    data class AuthenticationFailed(val message: String) : GetDataFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : GetDataFailure()
}
