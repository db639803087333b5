/*
 * Delivers a list of status-check errors to the listener as one SessionFailure.InvalidStatus, on
 * the caller's thread.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.SessionListener

internal fun reportInvalidStatus(
    listener: SessionListener,
    list: List<StatusCheckError>,
) {
    listener.onSessionFailed(SessionFailure.InvalidStatus(list))
}
