/*
 * Base for the steps of a product reservation flow, where every step shares one
 * ReserveProductViewModel owned by the host activity, so data set in one step is seen by the next.
 * Views are looked up lazily from layout, and product reads the view model's current product. Both
 * must therefore be touched only after the layout exists, initViews has run and a product has been
 * posted. setListeners wires the back button and fills in the product name and image. The host
 * activity is kept as listener when it implements Listener.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.viewmodel.ReserveProductViewModel

abstract class ReserveProductFragment: BaseViewFragment() {

    protected var productIndex = 0
        private set
    protected lateinit var viewModel: ReserveProductViewModel
    /**
     * Read once on first access and then kept; if the view model holds no product at that moment,
     * the !! throws.
     */
    protected val product: Product2 by lazy { viewModel.productLiveData.value!! }
    protected val ivBack: View by lazy { layout.findViewById(R.id.ivBack) }
    protected val btnNext: Button by lazy { layout.findViewById(R.id.btnNext) }
    protected val ivProduct: ImageView by lazy { layout.findViewById(R.id.ivProduct) }
    protected val ivShowProductDetail: ImageView by lazy { layout.findViewById(R.id.ivShowProductDetail) }
    protected val tvProductName: TextView by lazy { layout.findViewById(R.id.tvProductName) }
    protected var listener: Listener? = null
        private set
    protected val stepNumber = 1

    override fun initViews() {
        // Scoped to the activity rather than the fragment, so all steps reuse the same instance.
        viewModel = ViewModelProvider(requireActivity()).get(ReserveProductViewModel::class.java)
    }

    override fun bindViews() {
    }

    open fun onReady() {

    }

    override fun setListeners() {
        val fragment = this
        ivBack.setOnClickListener { view -> onBackClicked(fragment,
            view
        ) }
        val view = tvProductName
        view.text = viewModel.productLiveData.value?.name
        ViewUtils.loadProductImage(ivProduct, product.fileId, product.defaultImageName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement Listener leave listener null.
        if (context is Listener) {
            listener = context
        }
    }

    interface Listener {
        fun onNext()
    }

    companion object {
        private fun onBackClicked(fragment: ReserveProductFragment, view: View) {
            // Goes through the back dispatcher so the activity's own back handling runs.
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
