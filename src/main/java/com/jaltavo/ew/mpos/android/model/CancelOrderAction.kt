/*
 * Reporting function that asks for the merchant password in a CashierPasswordDialog and opens
 * CancelOrderActivity only once that dialog confirms.
 */
package com.jaltavo.ew.mpos.android.model

import dialogs.CashierPasswordDialog
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.CancelOrderActivity
import com.jaltavo.ew.mpos.android.lyca.R

class CancelOrderAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {

    override fun execute(activity: BaseActivity) {
        val dialog = CashierPasswordDialog(R.string.label_enter_merchant_password)
        // cancelOrder is reached only through this confirm callback, so leaving the dialog does
        // not open the cancel screen.
        dialog.setOnConfirm { cancelOrder(activity) }
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun cancelOrder(activity: BaseActivity) {
        CancelOrderActivity.start(activity)
    }
}
