package io.weldaria.sdk.utils.enums

/**
 * Why the plugin or this device cannot run an operation now. Most come from the plugin's health
 * check ids; NOT_INSTALLED and UNSUPPORTED_SDK_VERSION are found by the SDK itself.
 */
enum class StatusCheckError {
    NOT_INSTALLED,
    UNSUPPORTED_SDK_VERSION,
    UNSUPPORTED_DEVICE,
    UPDATED_REQUIRED,
    TERMINAL_UPDATING,
    TERMINAL_RECONCILING,
    NFC_DISABLED,
    NFC_NOT_FOUND,
    LOCATION_MISSING,
    CONNECTIVITY_UNAVAILABLE,
    NOT_SECURE,
    DEV_MODE_ON,
    LOCATION_PERMISSION_MISSING,
    VPN_DETECTED,
    OPERATION_NOT_SUPPORTED
}
