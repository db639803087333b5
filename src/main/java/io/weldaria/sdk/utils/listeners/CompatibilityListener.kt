/*
 * Told either that the device is compatible or why it is not.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.CompatibilityFailure

interface CompatibilityListener {
    fun onDeviceCompatible()

    fun onDeviceIncompatible(compatibilityFailure: CompatibilityFailure)
}
