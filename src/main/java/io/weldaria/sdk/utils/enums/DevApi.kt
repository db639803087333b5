package io.weldaria.sdk.utils.enums

/**
 * Holds overridable base URLs for the POS and transaction services.
 *
 * @property posUrl Base URL of the POS service.
 * @property transactionUrl Base URL of the transaction service.
 */
data class DevApi(
    var posUrl: String?,
    var transactionUrl: String?
)
