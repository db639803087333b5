/*
 * Passed to onSetupFailed; it adds NotInstalled and has no free-text message case.
 */
package io.weldaria.sdk.utils.enums

sealed class SetupFailure {
    object GeneralFailure : SetupFailure()
    object NotInstalled : SetupFailure()
    data class AuthenticationFailed(val message: String) : SetupFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : SetupFailure()
}
