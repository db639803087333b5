package io.weldaria.sdk.utils.enums

/**
 * Represents failure reasons for the logout operation.
 * This sealed class is used to provide detailed error information
 * when the logout process fails.
 */
sealed class LogoutFailure {
    /**
     * General failure during logout process.
     */
    object GeneralFailure : LogoutFailure()

    /**
     * Attempted to log out when SDK is not installed.
     */
    object NotInstalled : LogoutFailure()

    /**
     * Attempted to log out when already in a logged out state.
     */
    object AlreadyLoggedOut : LogoutFailure()
}
