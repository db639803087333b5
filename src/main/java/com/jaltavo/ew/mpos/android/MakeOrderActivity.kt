/*
 * Hosts the order flow in one container: product selection first, then the confirm screen once the
 * selection fragment calls onConfirm. Every shown fragment goes onto the back stack, and a
 * back-press callback decides whether to pop it or finish.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.jaltavo.ew.mpos.android.util.KeyboardResizer
import io.weldaria.sdk.R

class MakeOrderActivity : BaseActivity2(), OrderSelectProductFragment.OnCommunicateWithActivity {

    companion object {
        fun start(context : Context) {
            context.startActivity(Intent(context, MakeOrderActivity::class.java))
        }
    }

    /**
     * Both branches replace the container's fragment and record the transaction on the back stack,
     * so back returns to the previous screen.
     */
    private fun showFragment(isOnOrderConfirm : Boolean) {
        (if (isOnOrderConfirm) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MakeOrderConfirmFragment.create())
        }
        else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, OrderSelectProductFragment.newInstance())
        })
            .addToBackStack(null).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.jaltavo.ew.mpos.android.lyca.R.layout.activity_blank_container)

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(false)
        }
        KeyboardResizer.attach(this)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                // The callback is always enabled and consumes every back press; if the current
                // fragment is not a BaseBindingFragment or refuses back navigation, nothing
                // happens.
                if (fragment is BaseBindingFragment<*> && fragment.allowsBackNavigation()) {
                    // With one entry left, popping would leave an empty container, so the activity
                    // finishes instead.
                    if (supportFragmentManager.backStackEntryCount == 1) {
                        finish()
                        return
                    }
                    supportFragmentManager.popBackStack()
                }
            }
        })
    }

    override fun onConfirm() {
        showFragment(true)
    }
}
