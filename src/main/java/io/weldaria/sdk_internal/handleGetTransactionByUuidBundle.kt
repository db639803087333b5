/*
 * Forwards a single-transaction result bundle, its listener and both recovery callbacks unchanged
 * to handleGetTransactionByUuidResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionListener

internal suspend fun handleGetTransactionByUuidBundle(
    listener: GetTransactionListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit
) {
    // Nothing is read from the bundle here; all parsing and dispatch happen in the callee.
    handleGetTransactionByUuidResponse(listener, bundle, onNotAuthenticated, onInstallRequired)
}
