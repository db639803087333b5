/*
 * Forwards a refund result bundle to handleRefundResponse, passing onInstallRequired in as its
 * onPluginUpdateRequired callback.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.RefundListener

/**
 * The expression body returns whatever handleRefundResponse returns.
 */
internal suspend fun refundResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: RefundListener
) = handleRefundResponse(
    bundle = bundle,
    onNotAuthenticated = onNotAuthenticated,
    onPluginUpdateRequired = onInstallRequired,
    listener = listener
)
