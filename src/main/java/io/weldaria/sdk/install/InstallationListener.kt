package io.weldaria.sdk.install

import io.weldaria.sdk.utils.enums.InstallationFailure

/**
 * Progress of one plugin install, from the download (direct installs only) to the package being
 * added.
 */
interface InstallationListener {
    fun onDownloadStart()

    fun onDownloadProgressChange(progress: Int)

    fun onDownloadFailed()

    fun onInstallationStart()

    fun onInstallationCompleted()

    fun onInstallationFailed(installationError: InstallationFailure)
}
