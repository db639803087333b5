/*
 * Reporting function that opens RtaActivity with its boolean argument false; RtaFlaggedAction
 * passes true.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.RtaActivity

class RtaPlainAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        RtaActivity.start(activity, false)
    }
}
