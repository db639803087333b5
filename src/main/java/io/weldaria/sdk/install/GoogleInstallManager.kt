package io.weldaria.sdk.install

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import io.weldaria.sdk.utils.enums.InstallationFailure

class GoogleInstallManager(private val activity: Activity) : InstallManager {

    companion object {
        private var installationListener: InstallationListener? = null

        private var pluginPackage: String? = null
        private var installReceiver: BroadcastReceiver? = null
        private var receiverContext: Context? = null

        /**
         * Unregisters using the context the receiver was registered with and ignores
         * IllegalArgumentException. Clearing both fields makes a second call return early.
         */
        private fun releaseReceiver() {
            val receiver = installReceiver ?: return
            try {
                receiverContext?.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
            installReceiver = null
            receiverContext = null
        }
    }

    override fun cancelDownload() {


    }

    override fun start(
      setContext: Context,
      setPaymentPlugin: String,
      setDownloadUrl: String, setApkName: String,
      setListener: InstallationListener
    ) {
        releaseReceiver()
        installationListener = setListener
        pluginPackage = setPaymentPlugin
        // onInstallationStart fires before the store opens, so the fragment already shows
        // Installing while the user is in the store.
        installationListener?.onInstallationStart()

        val appPackageName = setPaymentPlugin
        val marketIntent: Intent =
            Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(
                    "market://details?id=$appPackageName"
                )
            )
        try {
            // If no activity handles the market URI, InstallFailed is reported and no receiver is
            // registered.
            activity.startActivity(marketIntent)
        } catch (e: Throwable) {
            installationListener?.onInstallationFailed(InstallationFailure.InstallFailed("Cannot Resolve Request"))

            return
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, and a filter without this
            // scheme would not match them.
            addDataScheme("package")
        }
        val receiver = StoreInstallReceiver()
        setContext.registerReceiver(receiver, filter)
        installReceiver = receiver
        receiverContext = setContext
    }

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED &&
                intent.data?.schemeSpecificPart == pluginPackage
            ) {
                val clipboard: ClipboardManager =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Label", context!!.packageName)
                clipboard.setPrimaryClip(clip)
                // The receiver is released before completion is reported, so the listener reacting
                // to completion finds no receiver left registered.
                releaseReceiver()
                installationListener?.onInstallationCompleted()
            }
        }
    }
}
