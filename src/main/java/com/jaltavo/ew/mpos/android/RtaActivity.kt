/*
 * Provides only a start helper that launches this activity with a boolean isReload extra.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent

class RtaActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, isReload: Boolean) {
            val intent = Intent(activity, RtaActivity::class.java)
            intent.putExtra("isReload", isReload)
            activity.startActivity(intent)
        }
    }
}
