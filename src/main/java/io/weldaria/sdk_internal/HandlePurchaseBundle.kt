/*
 * Passes the purchase bundle, both suspend fallbacks and the listener straight to
 * handlePurchaseResponse, adding no logic of its own.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.PurchaseListener

internal suspend fun handlePurchaseBundle(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: PurchaseListener,
) = handlePurchaseResponse(bundle, onNotAuthenticated, onInstallRequired, listener)
