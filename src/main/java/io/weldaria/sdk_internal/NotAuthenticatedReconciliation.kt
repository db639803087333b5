package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import java.time.LocalDateTime

/**
 * Logs in with the UI dismissable, then repeats the page request with unchanged arguments.
 * Login status errors and authentication failures reach the listener as the matching
 * GetDataFailure.
 */
internal suspend fun handleNotAuthenticatedReconciliation(
    base: WeldaRiaLogicBase,
    page: Int,
    pageSize: Int,
    startDate: LocalDateTime?,
    endDate: LocalDateTime?,
    listener: GetReconciliationPageListener,
) {
    // The first login parameter keeps its default value
    base.login(
        enableUiDismiss = true,
        onSuccess = {
            base.getReconciliationListPage(page, pageSize, startDate, endDate, listener)
        },
        onInvalidStatus = {
            listener.onFailure(GetDataFailure.InvalidStatus(it))
        },
        onError = {
            listener.onFailure(GetDataFailure.AuthenticationFailed(it))
        }
    )
}
