/*
 * Base fragment like BaseBindingFragment but with a plainly inflated layout. The view is inflated
 * once per fragment instance and reused when the view is recreated. bindViews, initViews and
 * setListeners run in that order only on the first inflation, and onRebind runs on later ones.
 * Subclasses give the layout through getLayoutId.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.app.MposPreferences

open abstract class BaseViewFragment : Fragment() {

    protected lateinit var layout: View
    protected var hostActivity: BaseActivity? = null
        private set
    protected val profilePrefs: MposPreferences = EwMposApplication.getInstance().profilePreferences


    protected abstract fun getLayoutId(): Int
    protected open fun onRebind() {}
    protected abstract fun bindViews()
    protected abstract fun initViews()
    protected abstract fun setListeners()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host other than a BaseActivity makes this cast throw ClassCastException.
        hostActivity = context as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!this::layout.isInitialized) {
            layout = inflater.inflate(getLayoutId(), container, false)
            bindViews()
            initViews()
            setListeners()
        } else {
            onRebind()
        }
        return layout
    }

}
