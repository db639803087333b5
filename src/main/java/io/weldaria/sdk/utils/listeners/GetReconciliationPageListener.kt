package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetReconciliationPageListener {
    /** The page is null when the plugin's payload could not be decoded. */
    fun onSuccess(reconciliationList: ReconciliationList?)

    fun onFailure(getDataFailure: GetDataFailure)
}
