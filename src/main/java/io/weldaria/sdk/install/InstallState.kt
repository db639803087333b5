/*
 * Closed set of installation states: Ideal, a start step holding the action that begins
 * installation and a version, download progress, installing, completed, or failure with a server
 * error.
 */
package io.weldaria.sdk.install

import io.weldaria.sdk.data.models.ServerErrorMessage

internal sealed class InstallState {
    object Ideal : InstallState()
    data class Start(
        val startInstallationAction:
            () -> Unit, val version: String = ""
    ) :
        InstallState()

    data class Downloading(val progress: Int) : InstallState()

    object Installing : InstallState()

    object Completed : InstallState()

    data class Failed(val serverErrorMessage: ServerErrorMessage) :
        InstallState()
}
