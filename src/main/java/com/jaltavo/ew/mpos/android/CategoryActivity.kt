/*
 * Runs the category grid screen, built on ColumnSizeActivity's adjustable column layout.
 * Categories come from CategoryViewModel's LiveData and are pushed into CategoryAdapter by an
 * observer. Local broadcasts drive updates. Provider reloads re-run loadData, category reloads
 * reapply the display mode, merchant status refreshes the balance view, and image loads redraw one
 * row or all of them. Clicking a category opens ProviderActivity for its id, and the icon opens
 * the barcode scanner. The receivers are registered during onCreate and unregistered in onDestroy,
 * so none of them outlives the activity.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryBindingBase
import com.google.zxing.BarcodeFormat
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CategoryModel
import com.jaltavo.ew.mpos.common.api.model.Category
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.ScannerActivity
import com.jaltavo.ew.mpos.android.view.adapter.CategoryAdapter
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter
import com.jaltavo.ew.mpos.android.viewmodel.CategoryViewModel

class CategoryActivity : ColumnSizeActivity() {

    /**
     * Lazy, so ViewModelProvider is only queried on first use after the activity exists. The
     * ViewModel itself survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(CategoryViewModel::class.java) }
    private lateinit var binding: CategoryBindingBase
    private lateinit var adapter: CategoryAdapter

    private val providerReloadReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadData()
        }
    }

    private val categoryReloadReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Re-reads the display mode, reattaches the inherited layoutManager to the recycler
            // view, and passes the mode to the adapter so the items redraw in the new layout.
            loadDisplayMode()
            recyclerView.layoutManager = layoutManager
            adapter.setMode(displayMode)
        }
    }

    private val merchantStatusReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.balanceView.updateTexts()
        }
    }

    private val productImageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "name" extra becomes "", which matches neither special value.
            // "showNewDialog" shows a dialog and then still runs the row search below. "all"
            // redraws every row and stops there.
            var driverName = intent.getStringExtra("name")
            if (driverName == null) {
                driverName = ""
            }
            if ("showNewDialog" == driverName) {
                showErrorDialog(R.string.label_new_categories_added)
            } else if ("all" == driverName) {
                adapter.notifyDataSetChanged()
                return
            }
            // Redraws only the first item whose fileId equals the name. When nothing matches, no
            // row is touched.
            for (i in adapter.getItems().indices) {
                // Assumes every item is a non-null CategoryModel; the cast or !! throws otherwise.
                val categoryModel = adapter.getItems().get(i) as CategoryModel?
                if (driverName == categoryModel!!.fileId) {
                    adapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    override fun getItemListener(): ModeRecyclerAdapter.OnItemClickListener {
        // Forwards the clicked view and adapter position to onCategoryClick.
        return ModeRecyclerAdapter.OnItemClickListener { view, i -> this.onCategoryClick(view, i) }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category)
        // Binding the lifecycle owner and ViewModel lets layout expressions follow the ViewModel's
        // LiveData.
        binding.setLifecycleOwner(this)
        binding.setViewModel(this.viewModel)
        // The adapter is created before observeCategories, so the observer never finds the
        // lateinit adapter unset.
        setupRecyclerAdapter()
        setupListeners()
        observeCategories()
    }

    private fun setupRecyclerAdapter() {
        confirmExit = true
        loadDisplayMode()
        // Starts from whatever categories the ViewModel already holds, which may be null before
        // the first load.
        adapter = CategoryAdapter(this, viewModel.categories.value?.toMutableList())
        adapter.setMode(displayMode)
        setupRecycler(adapter)
        // emptyState follows the config_search_product_by_gencode resource flag.
        viewModel.emptyState.setValue(resources.getBoolean(R.bool.config_search_product_by_gencode))
        // Loaded categories arrive later through the observer set up in observeCategories.
        viewModel.loadData()
        promptReconciliation()
        EwMposApplication.getInstance().startLocationTracking(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
            providerReloadReceiver,
            IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PROVIDER_AND_PRODUCT")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            categoryReloadReceiver,
            IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_CATEGORY")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            merchantStatusReceiver,
            IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            productImageReceiver,
            IntentFilter("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT_IMAGE")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            merchantStatusReceiver,
            IntentFilter("com.jaltavo.ew.mpos.android.intent.action.UPDATE_MERCHANT_STATUS")
        )
    }

    private fun setupListeners() {
        binding.addButton.setOnClickListener { this.scrollToTop(it) }
        binding.icon.setOnClickListener { this.launchBarcodeScan(it) }

        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A state of 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the button hides as soon
                // as the user starts dragging.
                if (newState == 1) {
                    binding.addButton.hide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount: Int = recyclerView.childCount
                // Shows the button while items remain past the visible ones. With 5 visible
                // children and 20 items, a first visible position of 10 gives 15 < 20 and shows
                // it; a first visible position of 15 gives 20 and hides it.
                if (visibleItemCount + layoutManager!!.findFirstVisibleItemPosition() < layoutManager!!.itemCount) {
                    binding.addButton.show()
                } else {
                    binding.addButton.hide()
                }
            }
        })
    }

    private fun scrollToTop(view: View) {
        // Targets the position equal to the item count, one past the last item, so it scrolls
        // toward the end of the list.
        layoutManager!!.smoothScrollToPosition(this.recyclerView, null, adapter!!.getItemCount())
    }

    private fun observeCategories() {
        viewModel.categories.observe(
            this,
            { categories -> this.updateCategoryList(categories) })
    }

    private fun updateCategoryList(categories: List<Category>?) {
        // Replaces all items and redraws the whole list. A null list throws at the !!.
        adapter!!.setItems(categories!!)
        adapter!!.notifyDataSetChanged()
    }

    private fun onCategoryClick(view: View?, position: Int) {
        // Uses the uncategorised id (Product2.nullCategoryMessage) when the categories are not
        // loaded or the clicked item has no id. A position beyond the list still throws.
        val categoryId = viewModel.categories.value
            ?.get(position)?.id
            ?: Product2.nullCategoryMessage
        ProviderActivity.start(this, categoryId)
    }

    private fun launchBarcodeScan(view: View) {
        // The scanner shows the scan prompt and is limited to CODE_128 and EAN_13 barcodes.
        ScannerActivity.start(
            this,
            getString(R.string.label_scan_product_eancode),
            listOf(BarcodeFormat.CODE_128, BarcodeFormat.EAN_13)
        )
    }

    override protected fun onDestroy() {
        super.onDestroy()
        // Each receiver registered in setupRecyclerAdapter is unregistered here so no broadcast
        // reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(providerReloadReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(categoryReloadReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(merchantStatusReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productImageReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(merchantStatusReceiver)
    }

}
