/*
 * Shows orders that can be downloaded, lets the cashier pick a quantity per order line, and hands
 * accepted requests to a bound DownloadOrderService. onCreate fetches the orders into
 * OrderCartViewModel, whose LiveData drives the adapter and the count text. Each quantity change
 * passes a local stock limit check and an optional cashier password before startDownload. The
 * service is bound and the completion receiver registered in onResume, and both are released in
 * onPause. When a completion broadcast arrives, the adapter's pending quantity is committed and
 * deducted in the view model, and the reserved total is recounted.
 */
package com.jaltavo.ew.mpos.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.api.order.GetOrderCall
import apicallback.DialogErrorHandler
import dialogs.CashierPasswordDialog
import broadcast.BroadcastSender
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.service.DownloadOrderService
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.DownloadOrderAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.android.viewmodel.OrderCartViewModel
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import com.jaltavo.ew.mpos.common.api.order.OrderDetail
import dao2.ParameterDao
import dao2.PinCodeDao
import database.DatabaseHelper
import app.databinding.ListWithTitleBinding

class DownloadOrderActivity : BaseActivity() {

    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadOrderActivity::class.java))
        }
    }

    private lateinit var binding: ListWithTitleBinding
    private lateinit var viewModel: OrderCartViewModel
    private lateinit var adapter: DownloadOrderAdapter
    /**
     * Stays null until onServiceConnected, so startDownload calls made before binding finishes are
     * silently skipped through the safe call.
     */
    private var service: DownloadOrderService? = null
    private var maxOfflineQuantity: Int = 0

    private val stockDao = PinCodeDao(DatabaseHelper.getInstance().readableDatabase)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_order)
        binding.lifecycleOwner = this

        initialize()
        observeViewModel()
        setUpViews()

        // The response is cast to GetOrderResponse before the view model loads it; the adapter
        // refreshes through the orders observer.
        GetOrderCall(this, "D", { onOrderResponse(it as GetOrderResponse) }, DialogErrorHandler(this), true).execute()
    }

    override fun onPause() {
        super.onPause()
        // Must mirror the bindService call in onResume, because unbinding a connection that is not
        // bound throws IllegalArgumentException.
        unbindService(serviceConnection)
        BroadcastSender.getInstance(this).unregisterReceiver(downloadReceiver2)
    }

    override fun onResume() {
        super.onResume()
        bindService(Intent(this, DownloadOrderService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        BroadcastSender.getInstance(this).registerReceiver(downloadReceiver2,  IntentFilter("com.jaltavo.ew.mpos.android.intent.action.DOWNLOAD_PRODUCT_COMPLETE"))
    }

    private fun initialize() {
        viewModel = ViewModelProvider(this).get(OrderCartViewModel::class.java)
        maxOfflineQuantity = resources.getInteger(R.integer.config_max_offline_product_quantity)
        adapter = DownloadOrderAdapter(this)
        adapter.setQuantityListener(object: DownloadOrderAdapter.OnQuantityChangedListener {
            override fun onQuantityChanged(orderId: String, orderDetail: OrderDetail, quantity: Int) {

                // Refuse when the reserved local stock would exceed the configured limit
                val localCount = stockDao.countReserved(orderDetail.gencode)
                // The already reserved count plus the new quantity must stay within the limit:
                // with a limit of 10 and 7 reserved, a quantity of 3 passes and a quantity of 4 is
                // refused.
                if (localCount + quantity > maxOfflineQuantity) {
                    ConfirmDialogFragment.Builder().setImgType(3)
                            .setContent(String.format(getString(R.string.message_local_stock_exceeds_limit), maxOfflineQuantity))
                            .build().showInCurrentActivity()
                    return
                }

                val passwordDialog = CashierPasswordDialog(R.string.label_enter_cashier_password)
                passwordDialog.setOnConfirm {
                    service?.startDownload(orderId, orderDetail, quantity)
                }

                // A null parameter value becomes "" and so counts as not "Y".
                val doubleAuth = (ParameterDao(DatabaseHelper.getInstance().readableDatabase).findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel).value ?: "" == "Y"

                // When showIfNeeded returns true, the download starts at once. Otherwise it starts
                // only from the dialog's confirm callback.
                if (passwordDialog.showIfNeeded(supportFragmentManager, doubleAuth)) {
                    service?.startDownload(orderId, orderDetail, quantity)
                }
            }

        })

        viewModel.orderCount.setValue(stockDao.countReserved(null))
        // The service is started once here. Binding only happens later in onResume, so service is
        // still null at this point.
        DownloadOrderService.start(this)
    }

    private fun onOrderResponse(orderResponse: GetOrderResponse) {
        viewModel.loadOrders(orderResponse)
    }

    private fun setUpViews() {
        binding.titleBar.titleBar.label.text = getText(R.string.title_bar_text_download_order)
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.orders.observe(this) {refreshAdapter(it)}
        viewModel.orderCount.observe(this) {showCount(it)}
    }

    /**
     * The emitted list is ignored because the adapter reloads its own data.
     */
    private fun refreshAdapter(orders: List<*>?) {
        adapter.loadOrders()
    }

    private fun showCount(integer: Int?) {
        binding.messageText.text = AmountFormatter.formatIntegerString(integer.toString())
    }

    private val serviceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = (binder as DownloadOrderService.LocalBinder).service
            // Pending orders held by the service are pushed into cartItems on every reconnect.
            viewModel.cartItems.setValue(service?.getPendingOrders())
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    private val downloadReceiver2 = object: BroadcastReceiver() {

        // Locks on the receiver object, so two completion broadcasts cannot commit and deduct at
        // the same time.
        @Synchronized
        override fun onReceive(context: Context, intent: Intent) {
            // A missing ID extra becomes an empty gencode rather than null.
            val gencode = intent.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.ID") ?: ""

            val removed = kotlin.run {
                // The error flag defaults to true, so a broadcast without it is treated as failed
                // and commits nothing.
                val error = intent.getBooleanExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", true)
                if(error) 0 else adapter.commitPendingQuantity(gencode)
            }

            // deductQuantity is called even with zero removed. The list and count refresh only
            // when it returns true.
            if (viewModel.deductQuantity(gencode, removed)) {
                adapter.notifyDataSetChanged()
                viewModel.orderCount.setValue(stockDao.countReserved(null))
            }
        }
    }
}
