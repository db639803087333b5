/*
 * Reporting function that opens OrderStockActivity directly, with no password prompt or
 * confirmation step.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.OrderStockActivity

class OrderStockAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        OrderStockActivity.start(activity)
    }
}
