/*
 * Reporting function that asks for the merchant password and then fetches the cashier list.
 * CashierListCall does the request, CashierListHandler takes the result, and DialogErrorHandler
 * reports failures.
 */
package com.jaltavo.ew.mpos.android.model

import dialogs.CashierPasswordDialog
import apitask.CashierListCall
import apitask.CashierListHandler
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.lyca.R

class MerchantPasswordAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {

    override fun execute(activity: BaseActivity) {
        val dialog = CashierPasswordDialog(R.string.label_enter_merchant_password)
        dialog.setOnConfirm { runMerchantPasswordTask(activity) }
        dialog.show(activity.supportFragmentManager, "")
    }

    /**
     * This runs only from the dialog's confirm callback; the activity goes to both the call and
     * its handler.
     */
    private fun runMerchantPasswordTask(activity: BaseActivity) {
        CashierListCall(
                activity,
                CashierListHandler(activity),
                DialogErrorHandler(true),
                true
        ).execute()
    }
}
