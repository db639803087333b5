package io.weldaria.sdk.utils.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized as the payment types the SDK sends to the plugin.
 */
@Serializable
enum class TransactionType {
    @SerialName("purchase")
    PURCHASE,

    @SerialName("refund")
    REFUND
}
