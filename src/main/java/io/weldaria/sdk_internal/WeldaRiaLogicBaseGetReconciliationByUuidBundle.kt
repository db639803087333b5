/*
 * Forwards a reconcile result bundle, the listener and both recovery callbacks unchanged to
 * handleGetReconcileResponse; nothing here reads the bundle.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun WeldaRiaLogicBase.handleReconcileBundle(
    bundle: Bundle,
    getReconcileListener: GetReconcileListener,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit
) {
        handleGetReconcileResponse(
            getReconcileListener, bundle,
            onNotAuthenticated,
            onInstallRequired
        )

}
