package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.AddBalanceActivity
import com.jaltavo.ew.mpos.android.BaseActivity

/**
 * Reporting function that opens AddBalanceActivity directly, with no password prompt.
 */
class AddBalanceAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        AddBalanceActivity.start(activity)
    }
}
