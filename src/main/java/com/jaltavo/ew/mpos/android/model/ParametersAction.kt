/*
 * Reporting function that opens ParametersActivity with a plain explicit Intent instead of a start
 * helper, and with no password prompt.
 */
package com.jaltavo.ew.mpos.android.model

import android.content.Intent
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.ParametersActivity

class ParametersAction(index: Int, icon: Int, name: String) : ReportingFunction(index, icon, name) {
    override fun execute(activity: BaseActivity) {
        activity.startActivity(Intent(activity, ParametersActivity::class.java))
    }
}
