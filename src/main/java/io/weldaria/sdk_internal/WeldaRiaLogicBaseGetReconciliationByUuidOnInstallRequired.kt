/*
 * Retries a reconciliation lookup after an install attempt, reissuing getReconciliationByUuid with
 * the caller's original arguments when install() reports success.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun WeldaRiaLogicBase.reconcileAfterInstall(
    reconciliationUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long , getReconcileListener: GetReconcileListener
) {
    if (install()) {
        getReconciliationByUuid(
            reconciliationUuid,
            enableReceiptUi,
            finishTimeOut,
            getReconcileListener
        )
    }else{
        // A false install() result ends the request with a single NOT_INSTALLED status error
        // instead of a retry.
        getReconcileListener.onFailure(
            GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED))
        )
    }
}
