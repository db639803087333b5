/*
 * Handles an install-required reconciliation page response by running the install step, then
 * repeating the page request with the same arguments only when install returns true.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import java.time.LocalDateTime

internal suspend fun handleInstallRequiredReconciliation(
    base: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    listener: GetReconciliationPageListener,
) {
    // A false result ends the request, and the listener gets an InvalidStatus failure listing only
    // NOT_INSTALLED.
    if (base.install()) {
        base.getReconciliationListPage(
            page,
            pageSize,
            startDate,
            endDate,
            listener,
        )
    } else {
        listener.onFailure(
            GetDataFailure.InvalidStatus(
                listOf(StatusCheckError.NOT_INSTALLED),
            ),
        )
    }
}
