/*
 * Names the integer payment result codes as enum constants, and valueOf maps a received number
 * back to its constant, falling back to NONE for unknown codes.
 */
package io.weldaria.sdk_internal.hiddenApp

enum class PaymentResultCode(val id: Int) {
    NONE(-1),
    INVALID_PAYMENT_TYPE(1),
    INVALID_HEALTH_CHECK(2),
    SESSION_EXPIRE(3),
    PAYMENT_APPROVED(100),
    PAYMENT_DECLINED(101),
    PAYMENT_CANCELED(102),
    PAYMENT_TRY_ANOTHER_CARD(103),
    PAYMENT_PROCESSING_ERROR(104),
    PAYMENT_NETWORK_ERROR(105),
    PAYMENT_MESSAGE(106);

    companion object {
        /**
         * Codes 1 to 3 and 100 to 106 map to their constants, so PaymentResultCode valueOf 101
         * gives PAYMENT_DECLINED, while 0, 4 or 107 give NONE.
         */
        infix fun valueOf(value: Int): PaymentResultCode {
            return when (value) {
                INVALID_PAYMENT_TYPE.id -> INVALID_PAYMENT_TYPE
                INVALID_HEALTH_CHECK.id -> INVALID_HEALTH_CHECK
                SESSION_EXPIRE.id -> SESSION_EXPIRE
                PAYMENT_APPROVED.id -> PAYMENT_APPROVED
                PAYMENT_DECLINED.id -> PAYMENT_DECLINED
                PAYMENT_CANCELED.id -> PAYMENT_CANCELED
                PAYMENT_TRY_ANOTHER_CARD.id -> PAYMENT_TRY_ANOTHER_CARD
                PAYMENT_PROCESSING_ERROR.id -> PAYMENT_PROCESSING_ERROR
                PAYMENT_NETWORK_ERROR.id -> PAYMENT_NETWORK_ERROR
                PAYMENT_MESSAGE.id -> PAYMENT_MESSAGE
                else -> NONE
            }
        }
    }
}
