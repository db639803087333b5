package io.weldaria.sdk.utils.listeners

/**
 * Follows the NFC share service: created, each read answered (true when the url was served),
 * destroyed.
 */
interface ShareUrlServiceListener {
    fun onCreated()

    fun onProcessed(isSuccess: Boolean)

    fun onDestroyed()
}
