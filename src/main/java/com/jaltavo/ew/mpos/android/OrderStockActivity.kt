/*
 * Shows stock per product by combining reserved pin summaries from the local database with ordered
 * quantities from the server. onCreate checks the network, builds the adapter and sets up the
 * title bar and list. It then either requests orders with the argument "D" or, when offline, runs
 * updateStockList on an empty response. updateStockList merges order details by gencode, sets each
 * summary's pending count, adds entries for ordered products with no local summary, groups
 * everything by terminalId and hands the map to the adapter.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.order.GetOrderCall
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import app.databinding.QuantityBindingBase
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ReconciliationTotals
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.AppLauncher
import com.jaltavo.ew.mpos.android.util.NetworkMonitor
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration
import com.jaltavo.ew.mpos.android.view.adapter.ProductStockAdapter
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import com.jaltavo.ew.mpos.common.api.order.Order
import com.jaltavo.ew.mpos.common.api.order.OrderDetail
import dao2.PinCodeDao
import dao2.ProviderDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils

class OrderStockActivity : BaseActivity() {
    private lateinit var binding: QuantityBindingBase
    /**
     * Created in initAdapter, which must run before setupRecycler attaches it to the list and
     * before updateStockList feeds it data.
     */
    private lateinit var adapter: ProductStockAdapter

    private fun addToGroup(
        totals: ReconciliationTotals,
        groupMap: HashMap<String, ArrayList<ReconciliationTotals>>
    ) {
        // Appends to the list of an existing terminalId, or creates a one-element list for a new
        // one, so totals keep their arrival order within each group.
        if (groupMap.containsKey(totals.terminalId)) {
            val detailList: ArrayList<ReconciliationTotals>? = groupMap.get(totals.terminalId)

            detailList?.add(totals)
        } else {
            val detailList: ArrayList<ReconciliationTotals> = ArrayList<ReconciliationTotals>()

            detailList.add(totals)

            groupMap.put(totals.terminalId, detailList)
        }
    }

    /**
     * Runs from both onCreate and onNewIntent. Only the GO_TO_ORDER_STOCK action (the download
     * notification) with no terminal id left triggers resetAndLogIn; any other intent is ignored.
     */
    private fun handleIntent(intent: Intent) {
        val action = intent.action

        if ("com.jaltavo.ew.mpos.android.intent.action.GO_TO_ORDER_STOCK" == action) {
            val terminalId = EwMposApplication.instance.profilePreferences.terminalId
            if (StringUtils.isBlank(terminalId)) {
                AppLauncher.resetAndLogIn()
            }
        }
    }

    /**
     * Merges details across all orders by gencode. The first detail seen for a code is kept and
     * later ones are summed into it, so that object in the response is changed in place. For
     * example, details with quantity 5, downloaded 2 and quantity 3, downloaded 1 for the same
     * code become one entry with quantity 8, downloaded 3.
     */
    private fun buildDetailMap(orderList: MutableList<Order>): HashMap<String?, OrderDetail?> {
        val orderDetailMap: HashMap<String?, OrderDetail?> = HashMap<String?, OrderDetail?>()

        for (order in orderList) {
            for (orderDetail in order.orderDetailList) {
                // HashMap accepts a null key, so all details without a gencode merge into one
                // entry.
                val key = orderDetail!!.gencode
                val existingOrderDetail: OrderDetail? = orderDetailMap.get(key)

                if (existingOrderDetail == null) {
                    orderDetailMap.put(orderDetail.gencode, orderDetail)
                } else {
                    existingOrderDetail.quantity += orderDetail.quantity
                    existingOrderDetail.downloadedQuantity += orderDetail.downloadedQuantity
                }
            }
        }
        return orderDetailMap
    }

    private fun initAdapter(connected: Boolean) {
        // Reads the activity's launch intent, so handleIntent sees the intent that created the
        // screen.
        val intent = intent

        handleIntent(intent)

        adapter = ProductStockAdapter(connected)
    }

    private fun handleOrderResponse(response: GetOrderResponse) {
        updateStockList(response)
    }

    private fun updateStockList(response: GetOrderResponse) {
        val db = DatabaseHelper.getInstance().readableDatabase
        val summaryList: ArrayList<ReconciliationTotals> = PinCodeDao(db).getReservedSummaries()
        val orderList = response.orderList
        val orderDetailMap: HashMap<String?, OrderDetail?> =
            buildDetailMap(if (orderList == null) ArrayList() else orderList)
        val groupMap: HashMap<String, ArrayList<ReconciliationTotals>> =
            HashMap<String, ArrayList<ReconciliationTotals>>()

        for (totals in summaryList) {
            // Summaries are matched to order details by comparing their currency field against the
            // detail's gencode.
            val orderDetail: OrderDetail? = orderDetailMap.get(totals!!.currency)

            // Pending is ordered minus downloaded; with the merged 8 and 3 above, pendingCount is
            // 5.
            totals.pendingCount = if (orderDetail != null) orderDetail.quantity - orderDetail.downloadedQuantity else 0

            // Removing each matched code leaves in the map only ordered products with no local
            // summary, which the loop below turns into new entries.
            orderDetailMap.remove(totals.currency)

            addToGroup(totals, groupMap)
        }

        val remainingCount: Int = orderDetailMap.size

        // Ordered products without local stock still get an entry
        if (remainingCount > 0) {
            val providerDao = ProviderDao(
                DatabaseHelper.getInstance().readableDatabase
            )
            for (item in orderDetailMap.values) {
                // Fields are filled from the order detail: gencode goes to currency, providerId to
                // terminalId, productName to date, and the provider's fileId to batchNumber.
                // batchNumber gets an empty string when the provider is not found.
                val totals = ReconciliationTotals()

                totals.currency = item!!.gencode
                totals.pendingCount = item.quantity - item.downloadedQuantity
                totals.terminalId = item.providerId
                totals.date = item.productName

                val provider: ServiceProvider? =
                    providerDao.findById(item.providerId) as ServiceProvider?
                totals.batchNumber = provider?.fileId ?: ""

                addToGroup(totals, groupMap)
            }
        }

        // Replaces the adapter's data in one call, after all grouping is done.
        adapter.setDetailMap(groupMap)
    }

    private fun setupRecycler() {
        binding.titleBar.titleBar.label.text = getString(R.string.label_stock)
        binding.titleBar.prevButton.setOnClickListener { view: View ->
            this.handleBackClick(
                view
            )
        }

        val db = DatabaseHelper.getInstance().readableDatabase
        binding.quantityText.text = PinCodeDao(db).countReserved(null).toString()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2))
        binding.recyclerView.adapter = adapter
    }

    private fun handleBackClick(view: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_order_stock
        )
        this.binding.setLifecycleOwner(this)

        // Connectivity is read once here and decides both the adapter's mode and whether the
        // server is asked at all.
        val connected = NetworkMonitor.isConnected()

        initAdapter(connected)
        setupRecycler()

        if (connected) {
            GetOrderCall(
                this,
                "D",
                { response -> handleOrderResponse(response as GetOrderResponse) },
                DialogErrorHandler(this),
                true
            ).execute()
        } else {
            // A response built with no arguments lets updateStockList run from local data without
            // a server round trip.
            val response = GetOrderResponse()
            updateStockList(response)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only the intent check runs again; the stock list is not reloaded for a new intent.
        handleIntent(intent)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OrderStockActivity::class.java)

            context.startActivity(intent)
        }
    }
}
