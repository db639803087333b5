/*
 * Asks for the merchant password in a cashier password dialog and opens the order screen only once
 * the dialog confirms.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.MakeOrderActivity
import com.jaltavo.ew.mpos.android.lyca.R
import dialogs.CashierPasswordDialog

class MerchantPasswordAction2(index: Int, iconId: Int, name: String) : ReportingFunction(index, iconId, name) {

    override fun execute(activity: BaseActivity) {
        val dialog = CashierPasswordDialog(R.string.label_enter_merchant_password)
        // The order screen starts only from the confirm callback, so dismissing the dialog leaves
        // the current screen unchanged.
        dialog.setOnConfirm {
            MakeOrderActivity.start(activity)
        }
        dialog.show(activity.supportFragmentManager, "")
    }
}
