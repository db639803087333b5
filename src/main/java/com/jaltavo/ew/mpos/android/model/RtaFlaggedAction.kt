/*
 * Reporting function that opens RtaActivity with its boolean argument true; RtaPlainAction passes
 * false.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.RtaActivity

class RtaFlaggedAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        RtaActivity.start(activity, true)
    }
}
