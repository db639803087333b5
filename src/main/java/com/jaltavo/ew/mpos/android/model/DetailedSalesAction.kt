/*
 * Reporting function that opens DetailedSalesActivity directly, with no password prompt or
 * confirmation step.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.DetailedSalesActivity

class DetailedSalesAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        DetailedSalesActivity.start(activity)
    }
}
