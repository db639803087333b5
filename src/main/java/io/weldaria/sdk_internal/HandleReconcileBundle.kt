/*
 * Forwards a reconcile response bundle as is to handleReconcileResponse, along with the
 * not-authenticated and install-required callbacks and the listener.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ReconcileListener

internal suspend fun handleReconcileBundle(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: ReconcileListener
) {
    handleReconcileResponse(bundle, onNotAuthenticated, onInstallRequired, listener)
}
