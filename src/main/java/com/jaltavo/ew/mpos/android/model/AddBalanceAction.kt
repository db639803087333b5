package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.AddBalanceActivity2
import com.jaltavo.ew.mpos.android.BaseActivity

/**
 * Reporting function that opens AddBalanceActivity2 directly, with no password prompt.
 */
class AddBalanceAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        AddBalanceActivity2.start(activity)
    }
}
