package io.weldaria.sdk.utils.enums

/**
 * Represents failure reasons for the installation operation.
 * This sealed class is used to provide detailed error information
 * when installation fails.
 */
sealed class InstallationFailure {
    /**
     * Installation failed with a general error.
     * @param error A description of what went wrong during installation.
     */
    data class InstallFailed(val error: String) : InstallationFailure()

    /**
     * Network error occurred during installation.
     * @param message A description of the network error.
     */
    data class NetworkError(val message: String) : InstallationFailure()

    /**
     * SDK is already installed.
     */
    object AlreadyInstalled : InstallationFailure()

    /**
     * The SDK version is not supported.
     */
    object UnsupportedSdkVersion : InstallationFailure()

    /**
     * The downloaded installation file was not found.
     */
    object DownloadedFileNotFound : InstallationFailure()
}
