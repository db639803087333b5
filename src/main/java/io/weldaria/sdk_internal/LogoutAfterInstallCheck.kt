/*
 * Calls base.logout only when base.install() returns true; otherwise the listener gets
 * LogoutFailure.NotInstalled and no logout is attempted.
 */
package io.weldaria.sdk_internal

import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.listeners.LogoutListener

internal suspend fun logoutAfterInstallCheck(
    base: WeldaRiaLogicBase,
    enableUiDismiss: Boolean,
    listener: LogoutListener,
) {
    if (base.install()) {
        base.logout(enableUiDismiss, listener)
    } else {
        listener.onLogoutFailed(LogoutFailure.NotInstalled)
    }
}
