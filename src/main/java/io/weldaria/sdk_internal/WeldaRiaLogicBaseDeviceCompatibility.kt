/*
 * Turns a list of device compatibility failures into exactly one listener callback: compatible or
 * incompatible.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.listeners.CompatibilityListener

internal suspend fun WeldaRiaLogicBase.deviceCompatibility(
    failures: List<DeviceCompatibility>,
    compatibilityListener: CompatibilityListener
) {
    // An empty list means nothing failed; otherwise the whole list, duplicates included, goes into
    // one Incompatible value.
    if (failures.isEmpty()) {
        compatibilityListener.onDeviceCompatible()
    } else {
        compatibilityListener.onDeviceIncompatible(
            CompatibilityFailure.Incompatible(failures)
        )
    }
}
