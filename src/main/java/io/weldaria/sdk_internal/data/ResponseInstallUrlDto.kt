/*
 * Serializable install-URL response; each property is read from the snake_case JSON key in its
 * SerialName, with version as a Long.
 */
package io.weldaria.sdk_internal.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseInstallUrlDto(
    @SerialName("file_name")
    val file_name: String,
    @SerialName("is_force_update")
    val is_force_update: Boolean,
    @SerialName("target_sdk")
    val target_sdk: String,
    @SerialName("url")
    val url: String,
    @SerialName("version")
    val version: Long
)
