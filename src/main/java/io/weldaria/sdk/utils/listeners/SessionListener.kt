package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.TransactionData

interface SessionListener {
    /** The plugin answered with a transaction for the session. */
    fun onSessionOpen(transactionData: TransactionData)

    /** The session is closed; null when its payload could not be decoded. */
    fun onSessionClosed(session: Session?)

    fun onSessionFailed(sessionFailure: SessionFailure)
}
