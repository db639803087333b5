/*
 * Forwards a transaction-page result bundle, its listener and both recovery callbacks unchanged to
 * handleTransactionListPageResponse.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener

internal suspend fun handleTransactionsListBundle(
    listener: GetTransactionPageListener,
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit
) {
    // Nothing is read from the bundle here; all parsing and dispatch happen in the callee.
    handleTransactionListPageResponse(listener, bundle, onNotAuthenticated, onInstallRequired)
}
