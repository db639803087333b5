package io.weldaria.sdk_internal

import android.os.Bundle
import io.weldaria.sdk.utils.listeners.LogoutListener

internal suspend fun handleLogoutBundle(
    bundle: Bundle,
    onSuccess: () -> Unit,
    listener: LogoutListener,
) {
    // The plain callback is wrapped in a suspending lambda, the type handleLogoutResponse takes.
    handleLogoutResponse({ onSuccess() }, bundle, listener)
}
