/*
 * Passes the session bundle and listener straight to handleCheckSessionResponse, adding no logic
 * of its own.
 */
package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.CheckSessionListener

@JvmSuppressWildcards
internal suspend fun userSessionBundle(
    bundle: Bundle,
    listener: CheckSessionListener
) {
    handleCheckSessionResponse(bundle, listener)
}
