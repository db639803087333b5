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
        /**
         * Static so that StoreInstallReceiver, which holds no manager reference, can reach it.
         * Each start replaces it.
         */
        private var installationListener: InstallationListener? = null
    }

    override fun cancelDownload() {


    }

    override fun start(
      setContext: Context,
      setPaymentPlugin: String,
      setDownloadUrl: String, setApkName: String,
      setListener: InstallationListener
    ) {
        installationListener = setListener
        // Reported before the store opens, so the UI already shows Installing while the user is in
        // the store.
        installationListener?.onInstallationStart()

        val appPackageName = setPaymentPlugin
        val marketIntent: Intent =
            Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(
                    "market://details?id=$appPackageName"
                )
            )
        // startActivity throws when no app handles market: URIs. That is reported as
        // InstallFailed, and no receiver is registered.
        try {
            activity.startActivity(marketIntent)
        } catch (e: Throwable) {
            installationListener?.onInstallationFailed(InstallationFailure.InstallFailed("Cannot Resolve Request"))

            return
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this
            // scheme to match them.
            addDataScheme("package")
        }
        // A new receiver is registered on every start.
        setContext.registerReceiver(StoreInstallReceiver(), filter)
    }

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
                val clipboard: ClipboardManager =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("Label", context!!.packageName)
                clipboard.setPrimaryClip(clip)
                installationListener?.onInstallationCompleted()
            }
        }
    }
}
