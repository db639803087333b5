/*
 * Completes a cashier login by storing the session and then the cashier password. onResponse casts
 * the reply to LoginResponse and calls saveSession, which runs the base LoginCallback save first
 * and then writes the password into the profile preferences.
 */
package auth

import dialogs.CashierPasswordDialog
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.common.api.authentication.LoginResponse

class LoginSuccessHandler(
    private val listener: CashierPasswordDialog.LoginListener?,
    private val password: String,
) : LoginCallback(listener) {

    override fun onResponse(result: Any?) {
        val response: LoginResponse? = result as LoginResponse?
        saveSession(response)
    }

    override fun saveSession(response: LoginResponse?) {
        // The base save runs before the password write, so the password is stored only if
        // super.saveSession returns without throwing.
        super.saveSession(response)

        val application = EwMposApplication.getInstance()
        application.profilePreferences.beginEdit()
            .setCashierPwd(password)
            .apply()
    }

}
