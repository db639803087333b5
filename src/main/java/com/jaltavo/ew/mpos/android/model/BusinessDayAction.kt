/*
 * Reporting function that opens BusinessDayActivity directly, with no password prompt or
 * confirmation step.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.BusinessDayActivity

class BusinessDayAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        BusinessDayActivity.start(activity)
    }
}
