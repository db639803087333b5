/*
 * Lets callers pass a lambda as a click handler that runs only on the view's first click.
 */
package io.weldaria.sdk_internal.utils

import android.view.View

internal fun View.setOnSingleClickListener(doClick: (v: View) -> Unit) {
    val singleClickListener = object : OnSingleClickListener() {
        override fun onOneClick(v: View) {
            doClick(v)
        }
    }
    setOnClickListener(singleClickListener)
}
