/*
 * Base fragment that inflates its data binding once per fragment instance and reuses it when the
 * view is recreated. The setup hooks run only on the first inflation, and onRebind runs on every
 * later one. Subclasses supply inflateBinding, and hostActivity is captured at attach time for
 * their use.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences

abstract class BaseBindingFragment<VDB : ViewDataBinding> : Fragment() {

    protected lateinit var binding: VDB
    protected var hostActivity: BaseActivity? = null
        private set
    protected val profilePrefs: MposPreferences = EwMposApplication.getInstance().profilePreferences

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VDB
    protected open fun initViewModel() {}
    protected open fun onRebind() {}
    protected open fun setListeners() {}
    protected open fun observeData() {}
    open fun allowsBackNavigation() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        hostActivity = context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!this::binding.isInitialized) {
            binding = inflateBinding(inflater, container)
            // initViewModel runs first so that observeData and setListeners can use what it
            // creates.
            initViewModel()
            observeData()
            setListeners()
        } else {
            onRebind()
        }
        return binding.root
    }
}
