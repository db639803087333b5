/*
 * Names the numeric command ids used for requests, and lets valueOf turn an incoming id back into
 * its constant.
 */
package io.weldaria.sdk_internal.hiddenApp

internal enum class RequestCommands(val id: Int) {
    UNDEFINED(-1),
    INITIALIZE(0),
    LOGIN(100),
    LOGOUT(101),
    PAYMENT(104),
    RECONCILE(105),
    REVERSE(106),
    SESSION(107),
    GET_RECONCILIATION_BY_UUID(108),
    GET_RECONCILIATION_PAGE(109),
    GET_TRANSACTIONS_LIST(110),
    GET_TRANSACTION_BY_UUID(111),
    CHECK_SESSION(112);


    companion object {
        /**
         * Scans every constant for a matching id; an id with no match, such as 102, yields
         * UNDEFINED instead of throwing.
         */
        fun valueOf(value: Int) =
            values().firstOrNull { it.id == value } ?: UNDEFINED
    }
}
