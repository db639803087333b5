/*
 * Completes a logout by blanking the stored access token and cashier id, showing a toast, then
 * handing control to AppLauncher.resetAndLogIn.
 */
package com.jaltavo.ew.mpos.android.model

import android.widget.Toast
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.util.AppLauncher
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog

class LogoutConfirmListener(private val activity: BaseActivity) : ConfirmDialog.OnConfirmClickListener {


    override fun onConfirm() {
        // The preferences are changed before the app is reset, so the old token and cashier id are
        // already gone when the login flow starts.
        EwMposApplication.getInstance().profilePreferences.beginEdit()
                .setAccessToken("")
                .setCashierId("")
                .apply()
        Toast.makeText(activity, "Cashier has been Logout ! ",Toast.LENGTH_LONG).show()
        AppLauncher.resetAndLogIn()
    }
}
