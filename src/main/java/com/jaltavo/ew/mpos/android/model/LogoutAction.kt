/*
 * Reporting function that only shows a confirmation dialog with a cancel button; the logout itself
 * runs in LogoutConfirmListener, and only when the user confirms.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog

class LogoutAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        ConfirmDialog.Builder()
                .setActivity(activity)
                .setContentRes(R.string.message_want_to_log_out)
                .setOnConfirmClickListener(LogoutConfirmListener(activity))
                .enableCancelButton()
                .build()
                .show()
    }
}
