/*
 * Wraps a login error message in SessionFailure.AuthenticationFailed and hands it to the listener
 * without switching threads.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.listeners.SessionListener

internal fun reportAuthenticationFailed(
    listener: SessionListener,
    message: String,
) {
    listener.onSessionFailed(SessionFailure.AuthenticationFailed(message))
}
