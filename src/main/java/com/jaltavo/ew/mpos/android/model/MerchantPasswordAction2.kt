package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.MakeOrderActivity
import com.jaltavo.ew.mpos.android.lyca.R
import dialogs.EnterPasswordDialog

class MerchantPasswordAction2(index: Int, iconId: Int, name: String) : ReportingFunction(index, iconId, name) {

    /**
     * The order screen opens only from the confirm callback, so the merchant password is required
     * before it appears.
     */
    override fun execute(activity: BaseActivity) {
        val dialog = EnterPasswordDialog(R.string.label_enter_merchant_password)
        dialog.onConfirmed {
            MakeOrderActivity.open(activity)
        }
        dialog.show(activity.supportFragmentManager, "")
    }
}
