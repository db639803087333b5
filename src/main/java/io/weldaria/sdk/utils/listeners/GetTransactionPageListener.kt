package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.utils.enums.GetDataFailure

interface GetTransactionPageListener {
    /** The page is null when the plugin's payload could not be decoded. */
    fun onSuccess(transactionBannerList: TransactionBannerList?)

    fun onFailure(getDataFailure: GetDataFailure)
}
