/*
 * Passes a reconciliation page response bundle and its two recovery callbacks to
 * handleGetReconciliationListPageResponse, which takes the listener before the bundle.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal suspend fun handleReconciliationListPageBundle(
    bundle: Bundle,
    listener: GetReconciliationPageListener,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
) = handleGetReconciliationListPageResponse(
    listener,
    bundle,
    onNotAuthenticated,
    onInstallRequired,
)
