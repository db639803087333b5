package io.weldaria.sdk.utils.enums

/**
 * Which connection the plugin uses; sent to it by id.
 */
enum class NetworkConfiguration(val id: Int) {
    DEFAULT(1),
    SIM_PREFERRED(2)
}
