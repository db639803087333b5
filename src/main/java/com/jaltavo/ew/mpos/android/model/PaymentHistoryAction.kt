/*
 * Reporting function that opens the payment history screen through PaymentHistoryActivity.launch,
 * with no password prompt.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.PaymentHistoryActivity

class PaymentHistoryAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        PaymentHistoryActivity.launch(activity)
    }
}
