/*
 * Reports an unsupported SDK version to a reconcile listener as an InvalidStatus failure holding
 * only UNSUPPORTED_SDK_VERSION.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.ReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reconcileUnsupportedVersion(listener: ReconcileListener) {
    // Switches to the main dispatcher so the listener callback runs there.
    withContext(Dispatchers.Main) {
        listener.onReconcileFailed(ReconcileFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
    }
}
