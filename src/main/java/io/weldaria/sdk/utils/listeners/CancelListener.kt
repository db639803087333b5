/*
 * Callbacks for a cancel request: plain cancel, cancel with reversal, or failure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.CancelFailure

interface CancelListener {
    fun onCancel(isCancelled: Boolean)

    fun onCancelWithReverse(isCancelledWithReverse: Boolean)

    fun onCancelFailure(cancelFailure: CancelFailure)
}
