/*
 * Hands a session response Bundle, its two callbacks and the listener to handleSessionResponse
 * unchanged, then suspends until that call returns.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.SessionListener

internal suspend fun handleSessionBundle(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: SessionListener,
) {
    handleSessionResponse(
        bundle,
        onNotAuthenticated,
        onInstallRequired,
        listener,
    )
}
