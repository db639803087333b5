/*
 * Ends a reconciliation request whose SDK version is unsupported by reporting one
 * UNSUPPORTED_SDK_VERSION status failure to the listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeldaRiaLogicBase.reconcileUnsupportedVersion(getReconcileListener: GetReconcileListener)
{
    // Switches to Dispatchers.Main, so the listener is called on the main thread whatever thread
    // the caller suspended on.
    withContext(Dispatchers.Main) {
        getReconcileListener.onFailure(
            GetDataFailure.InvalidStatus (
                listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)
            )
        )
    }
}
