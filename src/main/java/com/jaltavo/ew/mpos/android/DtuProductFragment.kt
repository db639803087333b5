/*
 * Supplies the fragment_dtu_product layout and a Next handler that runs validateInputs and then
 * validateByType, and only when both pass copies the current product's face value into the shared
 * view model's price before calling the listener's onNext.
 */
package com.jaltavo.ew.mpos.android

import android.view.View
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener

class DtuProductFragment : BaseInputProductTypeFragment() {

    companion object {
        fun newInstance(): DtuProductFragment = DtuProductFragment()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_dtu_product

    override fun setListeners() {
        super.setListeners()
        btnNext.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (validateInputs() && validateByType()) {
                    // A null product or face value sets price to null rather than keeping an
                    // earlier price.
                    viewModel.price = viewModel.productLiveData.value?.faceValue
                    dispatchSelection()
                }
            }
        })
    }

    private fun dispatchSelection() {
        listener?.onNext()
    }
}
