package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.data.models.SessionInfo
import io.weldaria.sdk.utils.enums.SessionFailure

interface CheckSessionListener {
    /** No user is logged in and no other app holds the plugin. */
    fun onSessionFree()

    /** Another app holds the plugin; the message names it. */
    fun onSessionBusy(message: String)

    /** A user is logged in. */
    fun getSessionInfo(sessionInfo: SessionInfo)

    fun onSessionFailed(sessionFailure: SessionFailure)
}
