/*
 * Contract for an install host: completion callback, locale, plugin name, required flag.
 */
package io.weldaria.sdk.install

import java.util.Locale

interface InstallListener {
    suspend fun onInstallCompleted(success: Boolean)

    val locale: Locale

    val paymentPluginName: String

    val isMustInstall: Boolean
}
