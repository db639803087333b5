/*
 * Passes a reversal response bundle, both recovery callbacks and the listener to
 * handleReverseResponse unchanged.
 */
package io.weldaria.sdk_internal

import android.os.Bundle

import io.weldaria.sdk.utils.listeners.ReversalListener

@Suppress("LongParameterList")
internal suspend fun handleReversalResponse(
    bundle: Bundle,
    onNotAuthenticated: suspend () -> Unit,
    onInstallRequired: suspend () -> Unit,
    listener: ReversalListener,
) = handleReverseResponse(
    bundle,
    onNotAuthenticated,
    onInstallRequired,
    listener,
)
