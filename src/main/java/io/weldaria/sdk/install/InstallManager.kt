package io.weldaria.sdk.install

import android.content.Context

/**
 * Installs the payment plugin. A store install needs only the package name; a direct download
 * also takes the file url and the apk name.
 */
interface InstallManager {
    fun start(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String = "",
        setApkName: String = "",
        setListener: InstallationListener
    )

    fun cancelDownload()
}
