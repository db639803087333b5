/*
 * Handles a not-authenticated reconciliation by logging in, then either retrying the same request
 * or reporting the login failure to the listener.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconcileListener

internal suspend fun WeldaRiaLogicBase.reconcileOnNotAuthenticated(
    reconciliationUuid: String,
    enableReceiptUi: Boolean,
    finishTimeOut: Long,
    getReconcileListener: GetReconcileListener
) {
    // silent login with a 30 second timeout, then retry the reconciliation
    login(
        30, true, {
            // The success lambda reruns the lookup with the unchanged UUID, receipt UI flag and
            // finish timeout; the later lambdas report status failures as InvalidStatus and an otp
            // value as AuthenticationFailed.
            getReconciliationByUuid(
                reconciliationUuid,
                enableReceiptUi,
                finishTimeOut,
                getReconcileListener
            )
        },
        { failure ->
            getReconcileListener.onFailure(
                GetDataFailure.InvalidStatus(
                    failure
                )
            )
        },
        { otp ->
            getReconcileListener.onFailure(
                GetDataFailure.AuthenticationFailed(
                    otp
                )
            )
        }

    )
}
