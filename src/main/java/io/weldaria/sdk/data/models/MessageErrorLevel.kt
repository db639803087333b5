/*
 * Ranks message errors in three levels, serialized by constant name.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
enum class MessageErrorLevel {
    HIGH, MEDIUM, LOW
}
