package com.jaltavo.ew.mpos.android

import android.view.View
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener

class EvdProductFragment : BaseProductTypeFragment() {

    companion object {
        fun newInstance(): EvdProductFragment = EvdProductFragment()
    }

    override val layoutId2: Int
        get() = R.layout.fragment_evd_product

    override fun onReady() {
        // Next starts disabled once the fragment is ready.
        nextButton.setEnabled(false)
    }

    override fun setListeners() {
        super.setListeners()
        nextButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                // Only the type check gates Next here; no input validation runs.
                if (validateByType()) {
                    listener?.onNext()
                }
            }
        })
    }
}
