/*
 * Runs an install step first and starts the refund only when it returns true; otherwise the refund
 * listener gets an invalid-status failure and no refund is attempted.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener

import java.util.UUID

/**
 * Arguments reach base.refund positionally in declaration order, so changing the order here
 * changes which refund parameter each value fills.
 */
@Suppress("LongParameterList")
internal suspend fun refundOnInstallRequired(
    base: WeldaRiaLogicBase,
    transactionId: UUID?,
    amount: Long,
    transactionUuid: String?,
    customerReferenceNumber: String?,
    enableReceiptUi: Boolean,
    enableUiDismiss: Boolean,
    enableEditableRefundAmountUi: Boolean,
    enableReversal: Boolean,
    finishTimeOut: Long,
    adminPin: String?,
    listener: RefundListener,
) = if (base.install()) {
    base.refund(
        transactionId,
        amount,
        transactionUuid,
        customerReferenceNumber,
        enableReceiptUi,
        enableUiDismiss,
        enableEditableRefundAmountUi,
        enableReversal,
        finishTimeOut,
        adminPin,
        listener,
    )
} else {
    // Reached only when install() returns false; the status list holds just NOT_INSTALLED.
    listener.onRefundFailed(
        RefundFailure.InvalidStatus(
            listOf(StatusCheckError.NOT_INSTALLED),
        ),
    )
}
