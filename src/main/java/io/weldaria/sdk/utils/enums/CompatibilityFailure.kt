/*
 * Incompatible carries a DeviceCompatibility list; GeneralFailure carries nothing.
 */
package io.weldaria.sdk.utils.enums

sealed class CompatibilityFailure {
    data class Incompatible(val list: List<DeviceCompatibility>) : CompatibilityFailure()
    object GeneralFailure : CompatibilityFailure()
}
