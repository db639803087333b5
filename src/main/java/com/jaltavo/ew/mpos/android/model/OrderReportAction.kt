/*
 * Reporting function that opens OrderReportActivity directly, with no password prompt or
 * confirmation step.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.OrderReportActivity

class OrderReportAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        OrderReportActivity.start(activity)
    }
}
