/*
 * Lets the user set product quantities per provider for an order, using a ProviderProductViewModel
 * shared with the activity. Data moves as a chain: loadProvidersWithEnabledProducts fills
 * providers, whose observer clears the filter and loads enabled products; filteredProviders feeds
 * the provider list; and each new productsByProvider value refreshes the badge counts. Tapping a
 * provider fills a slide-up panel with its products and stores its id on the save button's tag,
 * which Save then uses as the map key. Confirm reaches the host activity only when some provider
 * has stock, and the host must implement OnCommunicateWithActivity.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentOrderSelectProductBinding
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CartItem
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.DensityUtils
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.ProductQuantityAdapter
import com.jaltavo.ew.mpos.android.view.adapter.ProviderAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.viewmodel.ProviderProductViewModel
import dao2.ParameterDao
import database.DatabaseHelper

class OrderSelectProductFragment : BaseBindingFragment<FragmentOrderSelectProductBinding>() {

    companion object {
        fun newInstance(): OrderSelectProductFragment = OrderSelectProductFragment()
    }

    interface OnCommunicateWithActivity {
        fun onConfirm()
    }

    private lateinit var viewModel: ProviderProductViewModel
    private lateinit var providerAdapter: ProviderAdapter
    private lateinit var productAdapter: ProductQuantityAdapter
    private lateinit var onCommunicateWithActivity: OnCommunicateWithActivity
    private lateinit var deleteDialog: ConfirmDialog

    /**
     * Tracks whether the panel is slid up; back navigation reads it to close the panel instead of
     * leaving the screen.
     */
    private var isPanelVisible = false
    /**
     * Read from the MPOS_DISPLAY_PRODUCT parameter and passed to ProviderAdapter.
     */
    private var displayMode = "PT"
    /**
     * Distance the panel slides down to hide. It stays 0 until measured, so an earlier hidePanel
     * leaves the panel where it is.
     */
    private var panelHeight = 0

    /**
     * Only the translation changes, not visibility, so the panel keeps its layout and its height
     * stays readable.
     */
    private fun hidePanel() {
        binding.productPanel.animate()
            .translationY(panelHeight.toFloat())
        isPanelVisible = false
    }

    private fun onBackButtonClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onDeleteClick(view: View) {
        deleteDialog.show()
    }

    private fun onConfirmClick(view: View) {
        val productMap = viewModel.providersWithStock
        // With no provider in stock, a dialog says quantities must not be 0 and the activity is
        // not notified. Otherwise the activity is told first, and then filteredProviders is set to
        // the providers with stock.
        if(productMap.isNotEmpty()){
            onCommunicateWithActivity.onConfirm()
            viewModel.filteredProviders.value = productMap
        } else {
            ConfirmDialog.Builder()
                .setActivity(requireActivity() as BaseActivity)
                .setTitleImgType(3)
                .setContentRes(R.string.message_quantity_should_not_be_0)
                .build().show()
        }
    }

    private fun onCloseClick(view: View) {
        ViewUtils.hideKeyboard(requireContext(), view)
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The tag holds the id of the provider whose panel is open, set in the provider click
     * listener. The map is edited in place, so the same instance is then set again.
     */
    private fun onSaveClick(view: View) {
        viewModel.productsByProvider.value!![binding.saveButton.tag.toString()] =
            productAdapter.products
        viewModel.productsByProvider.value = viewModel.productsByProvider.value
        ViewUtils.hideKeyboard(requireContext(), view)
        hidePanel()
    }

    /**
     * Called from the delayed post in setListeners; the height read here becomes the hide
     * distance.
     */
    private fun onPanelMeasured() {
        panelHeight = binding.productPanel.height
        hidePanel()
    }

    private fun showPanel() {
        if (!binding.productPanel.isShown) {
            binding.productPanel.visibility = View.VISIBLE
        }
        // Keeps the largest height seen, so a panel that grew after it was measured still slides
        // fully down.
        if (binding.productPanel.height > panelHeight) {
            panelHeight = binding.productPanel.height
        }
        binding.productPanel.animate().translationY(0f)
        isPanelVisible = true
    }

    private fun reloadProducts(providerList: List<ServiceProvider?>) {
        // Every change to providers clears the search filter and reloads the enabled products.
        viewModel.filterProviders("")
        viewModel.loadEnabledProducts()
    }

    private fun updateProviderList(providerList: List<ServiceProvider?>) {
        // Reads filteredProviders' current value at call time and hands it to the list adapter.
        providerAdapter.submitList(viewModel.filteredProviders.value)
    }

    private fun updateProducts(integer: HashMap<String, List<CartItem>>) {
        // Badge counts come from the view model's quantityByProvider each time a product map is
        // set.
        providerAdapter.setBadgeCounts(viewModel.quantityByProvider)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOrderSelectProductBinding {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_order_select_product, container, false)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity())[ProviderProductViewModel::class.java]
        val db = DatabaseHelper.getInstance().readableDatabase
        val parameterModel = ParameterDao(db).findById("MPOS_DISPLAY_PRODUCT") as ParameterModel?
        displayMode = parameterModel?.value ?: "PT"
        val screenWidthPx = resources.displayMetrics.widthPixels
        val marginDp = 20
        val marginPx = DensityUtils.dpToPx(marginDp)
        // Two items share the width left after a 20 dp margin. For example, if dpToPx(20) returns
        // 60, a 1080 px screen gives (1080 - 60) / 2 = 510 px per item.
        val itemWidthPx = (screenWidthPx - marginPx) / 2
        providerAdapter = ProviderAdapter(
            displayMode,
            itemWidthPx
        )
        // productAdapter is assigned a few lines below, and this lambda reads it only when a
        // provider is clicked.
        providerAdapter.setClickListener(ProviderAdapter.OnProviderClickListener { provider ->
            ViewUtils.loadProductImage(binding.providerImage, provider.fileId, provider.defaultImageName)
            binding.saveButton.tag = provider.id
            // The clicked provider's products replace the panel's whole list, so a full
            // notifyDataSetChanged follows.
            productAdapter.products = viewModel.getProductsForProvider(provider.id)
            productAdapter.notifyDataSetChanged()
            showPanel()
        })
        productAdapter = ProductQuantityAdapter()
        deleteDialog = ConfirmDialog.Builder()
            .setActivity(requireActivity() as BaseActivity)
            .setContent(requireActivity().getString(R.string.label_delete_all_products))
            .enableCancelButton()
            .setOnConfirmClickListener {
                // Delete zeroes every quantity but keeps all entries, then sets the same map
                // instance again.
                val map: HashMap<String, List<CartItem>>? = viewModel.productsByProvider.value
                map?.forEach { entry ->
                    entry.value.forEach { item ->
                        item.quantity = 0
                    }
                }
                viewModel.productsByProvider.value = viewModel.productsByProvider.value
            }
            .build()
    }

    override fun allowsBackNavigation(): Boolean {
        // While the panel is open, back applies the entered quantities, hides the panel and
        // returns false to stop navigation. Otherwise it returns true and back proceeds.
        return if (isPanelVisible) {
            productAdapter.applyQuantities()
            hidePanel()
            false
        } else {
            true
        }
    }

    override fun onRebind() {
        // Clears the search filter each time the view is bound again.
        viewModel.filterProviders("")
    }

    override fun setListeners() {
        binding.backButton.setOnClickListener { view: View ->
            onBackButtonClick(
                view
            )
        }
        binding.providerRecyclerView.adapter = providerAdapter
        // "PTL" and "T" show providers in a single-column list; any other mode uses a two-column
        // grid.
        val layoutManager = if (displayMode == "PTL" || displayMode == "T") {
            LinearLayoutManager(hostActivity)
        } else {
            GridLayoutManager(hostActivity, 2)
        }
        binding.providerRecyclerView.setLayoutManager(layoutManager)
        binding.productRecyclerView.adapter = productAdapter
        binding.deleteButton.setOnClickListener { view: View -> onDeleteClick(view) }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Only a submitted query filters providers; typing is left unfiltered by returning false.
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.filterProviders(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        binding.confirmButton.setOnClickListener { view: View -> onConfirmClick(view) }
        binding.closeButton.setOnClickListener { view: View -> onCloseClick(view) }
        binding.saveButton.setOnClickListener { view: View -> onSaveClick(view) }
        // Measure the panel once laid out, then slide it out of view
        binding.productPanel.postDelayed({ onPanelMeasured() }, 300)
    }

    override fun observeData() {
        viewModel.providers.observe(this) {
                providers: List<ServiceProvider> ->
            reloadProducts(providers)
        }
        viewModel.filteredProviders.observe(this) {
                providers: List<ServiceProvider> ->
            updateProviderList(providers)
        }

        viewModel.productsByProvider.observe(this) { products: HashMap<String, List<CartItem>> ->
            updateProducts(products)
        }

        // Starts the first load once all three observers are registered; the providers observer
        // then drives the rest of the chain.
        viewModel.loadProvidersWithEnabledProducts()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host does not implement OnCommunicateWithActivity, so
        // later onConfirm calls always have a target.
        try {
            onCommunicateWithActivity = context as OnCommunicateWithActivity
        } catch (e: ClassCastException) {
            throw ClassCastException("context must implement OnCommunicateWithParent")
        }
    }
}
