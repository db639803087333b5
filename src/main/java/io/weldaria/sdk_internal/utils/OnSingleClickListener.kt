package io.weldaria.sdk_internal.utils

import android.view.View

/**
 * A click listener that only handles the first click it receives.
 *
 * val button = view.findViewById<Button>(R.id.button)
 * button.setOnClickListener(object: OnSingleClickListener() {
 *      override fun onOneClick(v: View) {
 *          // do something
 *      }
 * })
 *
 */
public abstract class OnSingleClickListener : View.OnClickListener {
    /**
     * Never reset, so each instance handles at most one click and ignores all later ones.
     */
    private var canClick = true

    override fun onClick(v: View) {
        if (canClick) {
            canClick = false
            onOneClick(v)
        }
    }

    abstract fun onOneClick(v: View)
}
