/*
 * Names the two device checks that can fail: Android SDK level and NFC.
 */
package io.weldaria.sdk.utils.enums

enum class DeviceCompatibility {
    UNSUPPORTED_ANDROID_SDK,
    UNSUPPORTED_NFC
}
