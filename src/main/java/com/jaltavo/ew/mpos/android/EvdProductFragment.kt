/*
 * Supplies the fragment_evd_product layout and a Next handler that calls the listener's onNext
 * only when validateByType passes, with no price copied into the view model.
 */
package com.jaltavo.ew.mpos.android

import android.view.View
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener

class EvdProductFragment : BaseProductTypeFragment() {

    companion object {
        fun newInstance(): EvdProductFragment = EvdProductFragment()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_evd_product

    override fun onReady() {
        // Next starts disabled each time onReady runs.
        btnNext.setEnabled(false)
    }

    override fun setListeners() {
        super.setListeners()
        btnNext.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                // Unlike the DTU form, no validateInputs check runs before moving on.
                if (validateByType()) {
                    listener?.onNext()
                }
            }
        })
    }
}
