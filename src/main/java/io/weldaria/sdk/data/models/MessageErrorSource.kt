/*
 * Pairs Arabic and English message text with a color kept as a plain string.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MessageErrorSource(
    val arabic: String,
    val english: String,
    val color: String
)
