/*
 * Reporting function that, once the merchant password dialog confirms, sends a
 * GetMerchantVcardRequest carrying the stored access token. MerchantVcardHandler takes the result
 * and DialogErrorHandler reports failures.
 */
package com.jaltavo.ew.mpos.android.model

import dialogs.CashierPasswordDialog
import apitask.MerchantVcardCall
import apitask.MerchantVcardHandler
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantVcardRequest
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R

class MerchantVcardAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {

    override fun execute(activity: BaseActivity) {
        val dialog =
                CashierPasswordDialog(R.string.label_enter_merchant_password)
        dialog.setOnConfirm { requestMerchantVcard(activity) }
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun requestMerchantVcard(activity: BaseActivity) {
        // The token is read at confirm time rather than when the action is built, so the request
        // carries whatever token is stored at that moment.
        val request = GetMerchantVcardRequest()
        val prefs = EwMposApplication.getInstance().profilePreferences
        request.accessToken = prefs.accessToken
        MerchantVcardCall(
                activity,
                request,
                MerchantVcardHandler(activity),
                DialogErrorHandler(true),
                true
        ).execute()
    }
}
