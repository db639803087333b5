/*
 * Creates a FragmentViewBindingDelegate for this fragment with a factory that turns a View into
 * its binding.
 */
package io.weldaria.sdk_internal.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

internal fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
