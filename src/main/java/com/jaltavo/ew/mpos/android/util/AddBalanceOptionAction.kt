package com.jaltavo.ew.mpos.android.util

import com.jaltavo.ew.mpos.android.AddBalanceActivity
import com.jaltavo.ew.mpos.android.BaseActivity

/**
 * Can be passed wherever a () -> Unit callback is expected.
 */
internal object AddBalanceOptionAction : () -> Unit {
    override fun invoke() {
        // Opens the add-balance screen from the activity held in BaseActivity.current.
        AddBalanceActivity.start(BaseActivity.current)
    }
}
