/*
 * Turns the URL-sharing card-emulation service on and off. Starting enables its component,
 * registers the listener, passes the url as an intent extra and can schedule an automatic stop.
 * Stopping stops the service and disables the component again.
 */
package io.weldaria.sdk_internal.utils.shareUrl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener

private val stopHandler = Handler(Looper.getMainLooper())

fun Context.startShareUrlService(
    url: String,
    stopAfterDelay: Long? = null,
    listener: ShareUrlServiceListener
) {
    val component = ComponentName(this, ShareUrlService::class.java)
    packageManager.setComponentEnabledSetting(
        component,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP
    )

    ShareUrlService.setListener(listener)

    val service = Intent(this, ShareUrlService::class.java).putExtra("url", url)

    startService(service)
    // Any pending stop is cancelled first, so starting again restarts the delay, or with null
    // keeps the service running.
    stopHandler.removeCallbacksAndMessages(null)
    if (stopAfterDelay != null)
        stopHandler.postDelayed({ stopShareUrlService() }, stopAfterDelay)
}

fun Context.stopShareUrlService() {

    val service = Intent(this, ShareUrlService::class.java)
    stopService(service)

    val component = ComponentName(this, ShareUrlService::class.java)
    packageManager.setComponentEnabledSetting(
        component,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )

}
