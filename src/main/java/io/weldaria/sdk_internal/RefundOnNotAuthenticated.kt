/*
 * Logs in through base.login and, on success, starts the refund with the caller's arguments
 * unchanged. The two login failure paths report to the same refund listener: an invalid status
 * becomes InvalidStatus carrying that status, and an error message becomes AuthenticationFailed.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.listeners.RefundListener

import java.util.UUID

/**
 * Here enableUiDismiss is the second parameter, yet it still fills its usual position in the
 * refund call and is also passed to login, so one setting applies to both calls.
 */
@Suppress("LongParameterList")
internal suspend fun refundOnNotAuthenticated(
    base: WeldaRiaLogicBase,
    enableUiDismiss: Boolean,
    transactionId: UUID?,
    amount: Long,
    transactionUuid: String?,
    customerReferenceNumber: String?,
    enableReceiptUi: Boolean,
    enableEditableRefundAmountUi: Boolean,
    enableReversal: Boolean,
    finishTimeOut: Long,
    adminPin: String?,
    listener: RefundListener,
) = base.login(
    // the first parameter keeps its default value
    enableUiDismiss = enableUiDismiss,
    onSuccess = {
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
    },
    onInvalidStatus = { status ->
        listener.onRefundFailed(
            RefundFailure.InvalidStatus(status),
        )
    },
    onError = { msg ->
        listener.onRefundFailed(
            RefundFailure.AuthenticationFailed(msg),
        )
    },
)
