/*
 * Holds a server error decoded by kotlinx.serialization: numeric and text codes, localized error
 * and solution text, level and source.
 */
package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ServerErrorMessage(
    val code_text: String,
    val code: Int,
    val error: LocalizationField,
    val solution: LocalizationField,
    val level: MessageErrorLevel,
    val source: MessageErrorSource
)
