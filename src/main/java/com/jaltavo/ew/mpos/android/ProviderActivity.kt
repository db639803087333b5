/*
 * Shows service providers, either all cached providers or only those that have a product in the
 * category passed in the start intent, and opens the product screen for the one tapped. onCreate
 * binds the layout, then initContent reads the category, builds the adapter over providerList and
 * asks the view model to load. When the view model's loading flag turns false, refreshProviderList
 * rebuilds providerList from the shared providers cache. Broadcast receivers registered in
 * initContent and removed in onDestroy reload data, change the display mode, refresh the balance
 * view or redraw provider images. Inside a category with a single matching provider, that provider
 * opens directly, and returning from it closes this screen as well.
 */
package com.jaltavo.ew.mpos.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import broadcast.BroadcastSender
import com.google.zxing.BarcodeFormat
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.ScannerActivity
import com.jaltavo.ew.mpos.android.util.StorageUtils
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter
import com.jaltavo.ew.mpos.android.view.adapter.ProviderListAdapter
import com.jaltavo.ew.mpos.android.viewmodel.ProviderViewModel
import app.databinding.ProviderBindingBase
import org.apache.commons.lang3.StringUtils
import java.util.TreeSet

class ProviderActivity : ColumnSizeActivity() {

    private lateinit var binding: ProviderBindingBase
    private val viewModel: ProviderViewModel by lazy { ViewModelProvider(this).get(ProviderViewModel::class.java) }
    private lateinit var adapter: ProviderListAdapter
    /**
     * Filtered view of the shared providers cache; the adapter is built over this same list, so it
     * is cleared and refilled in place rather than replaced.
     */
    private val providerList = ArrayList<ServiceProvider>()
    /**
     * Stays empty when the intent has no category extra, which makes the screen list every cached
     * provider.
     */
    private var selectedCategoryId = ""
    /**
     * True when no category was given; this selects the top-level mode, which adds location
     * tracking, the reconciliation prompt and the full-reload receiver.
     */
    private var blankCategory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_provider)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        initContent()

        bindListeners()

        observeData()
    }

    private fun initContent() {
        selectedCategoryId = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_CATEGORY_ID")?.toString() ?: ""

        blankCategory = StringUtils.isBlank(selectedCategoryId)

        loadDisplayMode()

        adapter = ProviderListAdapter(this, providerList)
        adapter.setMode(displayMode)
        setupRecycler(adapter)

        // The result is not read here; it arrives through the loading observer set up later in
        // observeData, which calls refreshProviderList once loading ends.
        viewModel.loadData()

        // Only the top-level screen sets completed, taking its value from the config flag for
        // searching products by gencode.
        if (blankCategory) {
            val searchByGencode = resources.getBoolean(R.bool.config_search_product_by_gencode)
            viewModel.completed.setValue(searchByGencode)

            EwMposApplication.getInstance().startLocationTracking(this)
            promptReconciliation()
            BroadcastSender.getInstance(this)
                .registerReceiver(reloadAllReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER_AND_PRODUCT"))
        }

        // These receivers are registered in both modes and are removed again in onDestroy.
        BroadcastSender.getInstance(this).registerReceiver(reloadProvidersReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER"))
        BroadcastSender.getInstance(this).registerReceiver(merchantStatusReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS"))
        BroadcastSender.getInstance(this)
            .registerReceiver(productImageReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT_IMAGE"))
        BroadcastSender.getInstance(this).registerReceiver(merchantStatusReceiver, IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS"))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Mirrors the conditional registration in initContent, so the full-reload receiver is
        // unregistered only where it was registered.
        if (blankCategory) {
            BroadcastSender.getInstance(this).unregisterReceiver(reloadAllReceiver)
        }
        BroadcastSender.getInstance(this).unregisterReceiver(reloadProvidersReceiver)
        BroadcastSender.getInstance(this).unregisterReceiver(merchantStatusReceiver)
        BroadcastSender.getInstance(this).unregisterReceiver(productImageReceiver)
        BroadcastSender.getInstance(this).unregisterReceiver(merchantStatusReceiver)
    }

    private val reloadAllReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Clears the shared provider cache and asks the view model to load again; the visible
            // list is rebuilt when the loading flag next turns false.
            providers.clear()
            viewModel.loadData()
        }
    }

    private val reloadProvidersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads the display mode and reapplies the layout manager and adapter mode, so the
            // list changes layout without recreating the activity.
            loadDisplayMode()
            recyclerView.layoutManager = layoutManager
            adapter.setMode(displayMode)
        }
    }

    private val merchantStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.topBalanceView.updateTexts()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Inside a category with exactly one provider, that provider was opened automatically, so
        // on return the one-item list is skipped as well. Example: one provider gives itemCount 1
        // and the screen closes; three providers keep it open.
        if (requestCode == ProductActivity.getRequestCode()) {
            if (adapter.itemCount == 1 && !blankCategory) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun openProvider(provider: ServiceProvider) {
        ProductActivity.start(this, selectedCategoryId, provider.id, provider.fileId, provider.defaultImageName)
    }

    private fun refreshProviderList() {
        providerList.clear()
        // The TreeSet drops duplicate provider ids, since several products of one category can
        // share a provider.
        val allInCurrentCategory: MutableSet<String> = TreeSet<String>()
        // With a blank category the set stays empty and the filter below is skipped, so every
        // provider is kept.
        if (StringUtils.isNotBlank(selectedCategoryId)) {
            for (product in ProductActivity.getAllProducts()) {
                if (product.categoryId == selectedCategoryId) {
                    allInCurrentCategory.add(product.providerId)
                }
            }
        }

        StorageUtils.getAppDir("provider_and_product_image")
        for (provider in providers) {
            // Example: category X holding products from providers A, A and B yields the set {A,
            // B}, so provider C is skipped.
            if (StringUtils.isNotBlank(selectedCategoryId) && !allInCurrentCategory.contains(provider.id)) {
                continue
            }

            providerList.add(provider)
        }

        // A single provider inside a chosen category is opened right away
        if (providerList.size == 1 && !blankCategory) {
            openProvider(providerList[0])
        } else {
            // The whole list was rebuilt, so the adapter is told to redraw everything.
            adapter.notifyDataSetChanged()
        }
    }

    private fun bindListeners() {
        ViewUtils.setFinishOnClick(this, R.id.ivBack, null)

        // The empty-state flag follows the mode: true inside a category, false on the top-level
        // screen.
        viewModel.emptyState.setValue(!blankCategory)

        binding.providerIcon.setOnClickListener { view -> openBarcodeScanner(this, view) }

        binding.fabToBottom.setOnClickListener { view -> scrollToLast(this, view) }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // If the user starts scrolling, hide the FAB
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.fabToBottom.hide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Once the end of the list is visible the FAB goes away, elsewhere it comes back
                val visibleItemCount = recyclerView.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Example: with 10 items and 4 visible from position 6, 4 + 6 >= 10, so the button
                // hides; from position 2, 6 < 10 and it shows.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    binding.fabToBottom.hide()
                } else {
                    binding.fabToBottom.show()
                }
            }
        })
    }

    private fun observeData() {
        // onDataLoaded acts only when loading becomes false.
        viewModel.loading.observe(this) { isLoading -> onDataLoaded(this, isLoading) }
    }

    private val productImageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The name extra carries either a provider file id or one of the markers showNewDialog
            // and all; a missing extra becomes an empty string.
            val fileId = intent.getStringExtra("name")?.toString() ?: ""
            val showNewDialog = "showNewDialog" == fileId

            if (showNewDialog) {
                showErrorDialog(R.string.label_new_providers_added)
            } else if ("all" == fileId) {
                adapter.notifyDataSetChanged()
                return
            }

            // Only the first adapter item whose fileId matches is redrawn; an id that matches no
            // item changes nothing.
            val count = adapter.items.size
            for (i in 0 until count) {
                if (fileId == (adapter.items[i] as ServiceProvider).fileId) {
                    adapter.notifyItemChanged(i)
                    return
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every ProviderActivity instance in the process; reloadAllReceiver clears it
         * and refreshProviderList reads it.
         */
        private val cachedProviders = ArrayList<ServiceProvider>()
        val providers: ArrayList<ServiceProvider>
            get() = cachedProviders

        /**
         * A blank categoryId opens the screen in its top-level mode.
         */
        fun start(activity: BaseActivity, categoryId: String) {
            val intent = Intent(activity, ProviderActivity::class.java)
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.SELECTED_CATEGORY_ID", categoryId)
            activity.startActivity(intent)
        }
    }

    //<editor-fold desc="overries">

    override fun getItemListener(): ModeRecyclerAdapter.OnItemClickListener {
        // The clicked position indexes providerList, the same list the adapter shows.
        return ModeRecyclerAdapter.OnItemClickListener { v, position ->
            onProviderClicked(
                this@ProviderActivity,
                v,
                position
            )
        }
    }

    override fun getRecyclerViewId(): Int {
        return R.id.gridViewGridItems
    }

    override fun getSeekBarId(): Int {
        return R.id.seekBar
    }

    override fun getLabelId(): Int {
        return R.id.show_gridview_cloumns
    }
    //</editor-fold>

    private fun onProviderClicked(activity: ProviderActivity, v: View?, position: Int) {
        val selectedProvider = activity.providerList[position]
        activity.openProvider(selectedProvider)
    }

    private fun openBarcodeScanner(activity: ProviderActivity, view: View) {
        // Only CODE_128 and EAN_13 barcodes are offered to the scanner.
        val supported_formats: List<BarcodeFormat> = listOf(BarcodeFormat.CODE_128, BarcodeFormat.EAN_13)
        ScannerActivity.start(
            activity,
            activity.getString(R.string.label_scan_product_eancode),
            supported_formats
        )
    }

    private fun scrollToLast(activity: ProviderActivity, v: View?) {
        val layoutManager = activity.layoutManager
        val recyclerView = activity.recyclerView

        val adapter = activity.adapter
        // Scrolls smoothly toward the end, using the adapter's item count as the target position.
        layoutManager.smoothScrollToPosition(recyclerView, null, adapter.itemCount)
    }

    private fun onDataLoaded(activity: ProviderActivity, isLoading: Boolean?) {
        // Only an explicit false rebuilds the list; true and null are ignored.
        if (isLoading == false) {
            activity.refreshProviderList()
        }
    }
}
