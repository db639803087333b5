package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetReconcileListener {
    /** The receipt is null when the plugin's payload could not be decoded. */
    fun onSuccess(reconciliationReceipt: ReconciliationReceipt?)

    fun onFailure(getDataFailure: GetDataFailure)
}
