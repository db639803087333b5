/*
 * Opens the order download screen when this reporting function runs, passing the current activity
 * as the launch context.
 */
package com.jaltavo.ew.mpos.android.model

import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.DownloadOrderActivity

class DownloadOrderAction(index: Int, iconId: Int, name: String) : ReportingFunction(index, iconId, name) {

    override fun execute(activity: BaseActivity) {
        DownloadOrderActivity.start(activity)
    }
}
