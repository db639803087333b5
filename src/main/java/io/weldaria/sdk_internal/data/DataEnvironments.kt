package io.weldaria.sdk_internal.data

/**
 * Environments.* as the SDK uses them, with the package of the payment plugin built for each.
 */
enum class DataEnvironments(val pluginPackageName: String) {
    STAGING("io.weldaria.softpos.staging"),
    SANDBOX("io.weldaria.softpos.sandbox"),
    TESTING("io.weldaria.softpos.testing"),
    PRODUCTION("io.weldaria.softpos.production")
}
