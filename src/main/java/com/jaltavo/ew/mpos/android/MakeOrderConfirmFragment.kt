/*
 * Screen that lists the products chosen for an order with their total quantity, and sends the
 * order. The adapter and quantities come from a ProviderProductViewModel scoped to the host
 * activity. The next button hands off to the order confirmation dialog, whose confirm may first
 * ask for the cashier password. The order is then built from that dialog's items and sent. On the
 * response one of two success dialogs is shown, and both finish the host activity, optionally
 * opening DownloadOrderActivity.
 */
package com.jaltavo.ew.mpos.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import apicallback.DialogErrorHandler
import app.api.order.CreateOrderCall
import app.databinding.QuantityConfirmBinding
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.adapter.MakeOrderConfirmAdapter
import com.jaltavo.ew.mpos.android.view.dialog.OrderConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.OrderSuccessDialog
import com.jaltavo.ew.mpos.android.view.dialog.OrderSuccessDialog2
import com.jaltavo.ew.mpos.android.viewmodel.ProviderProductViewModel
import com.jaltavo.ew.mpos.common.api.order.CreateOrderRequest
import com.jaltavo.ew.mpos.common.api.order.CreateOrderResponse
import com.jaltavo.ew.mpos.common.api.order.Order
import dao2.ParameterDao
import database.DatabaseHelper
import dialogs.CashierPasswordDialog

class MakeOrderConfirmFragment : BaseBindingFragment<QuantityConfirmBinding>() {

    companion object {
        fun create(): MakeOrderConfirmFragment {
            return MakeOrderConfirmFragment()
        }
    }

    private lateinit var viewModel: ProviderProductViewModel
    private lateinit var adapter: MakeOrderConfirmAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QuantityConfirmBinding {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_make_order_confirm, container, false)
    }

    override fun initViewModel() {
        // Scoped to the host activity, so this fragment shares the same ViewModel instance with
        // anything else in that activity that asks for it.
        viewModel = ViewModelProvider(hostActivity!!)[ProviderProductViewModel::class.java]
        val list = viewModel.providersWithStock
        val dao = viewModel.productsWithStock
        adapter = MakeOrderConfirmAdapter(hostActivity!!, list, dao)
        confirmOrderDialog = OrderConfirmDialog(hostActivity!!,
        object : OrderConfirmDialog.OnOrderConfirmListener {
            @Override
            override fun onConfirm() {
                val entity = ParameterDao(DatabaseHelper.getInstance().readableDatabase)
                    .findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel
                val value = entity.value ?: ""
                // Re-login is required only when the stored parameter value is exactly Y; a null
                // value counts as not required.
                val isReLoginNessary = "Y" == value
                // When showIfNeeded returns true the order is sent at once. Otherwise it is sent
                // from the setOnConfirm callback.
                if (passwordPrompt.showIfNeeded(fragmentManager, isReLoginNessary)) {
                    submitOrder()
                }
            }

        })
        // passwordPrompt is created by its property initializer during construction, so it already
        // exists here even though it is declared further down.
        passwordPrompt.setOnConfirm { onPasswordConfirmed() }
    }

    override fun setListeners() {
        binding.titleBar.prevButton.setOnClickListener { onBackClicked(it) }
        binding.titleBar.titleBar.label.setText(hostActivity?.getText(R.string.title_bar_text_item_list))
        // adapter was built in initViewModel, which the base class runs before setListeners.
        binding.recyclerView.adapter = adapter
        // Initial total only. Later changes to productsByProvider overwrite it in updateItemCount.
        binding.tvQuantity.text = AmountFormatter.formatIntegerString(adapter.getTotalQuantity().toString())
        binding.btnNext.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onPasswordConfirmed() {
        sendOrderRequest()
    }

    override fun observeData() {
        // Each change to productsByProvider refreshes the shown quantity through updateItemCount.
        viewModel.productsByProvider.observe(this) { map ->
            updateItemCount(map)
        }
    }

    private val passwordPrompt = CashierPasswordDialog(R.string.label_enter_cashier_password)
    private lateinit var confirmOrderDialog: OrderConfirmDialog

    private fun submitOrder() {
        sendOrderRequest()
    }

    private fun sendOrderRequest() {
        // The order lines come from the confirmation dialog, not from the adapter, and the cashier
        // id comes from profile preferences.
        val request = CreateOrderRequest().apply {
            setCashierId(profilePrefs.cashierId)
            setOrderDetails(confirmOrderDialog.getItems())
        }
        // The success callback casts its result to CreateOrderResponse; errors go to a
        // DialogErrorHandler on the host.
        CreateOrderCall(hostActivity!!, request, { onOrderCreated(it as CreateOrderResponse) },
            DialogErrorHandler(hostActivity!!), true).execute()
    }

    private fun onOrderCreated(result: CreateOrderResponse) {
        val totalQuantity = result.order.totalQuantity
        val quantity = confirmOrderDialog.getTotalQuantity()
        result.order.let { order ->
            if (totalQuantity != quantity) {
                showOrderSavedDialog(order)
            } else {
                showOrderNumberDialog(order.orderSeqno)
            }
        }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        confirmOrderDialog.updateContent()
    }

    private fun showOrderSavedDialog(order: Order) {
        val quantity = confirmOrderDialog.getTotalQuantity()
        val currency = confirmOrderDialog.getCurrency() ?: ""
        val listener = object : OrderSuccessDialog2.OrderSuccessListener {
            override fun onConfirm() {
                // The host is finished before DownloadOrderActivity starts, so going back from
                // there does not return to this screen.
                hostActivity?.finish()
                DownloadOrderActivity.Starter.start(hostActivity!!)
            }

            override fun onCancel() {
                hostActivity?.finish()
            }
        }
        OrderSuccessDialog2(hostActivity!!, order, quantity, currency, listener).show()
    }

    private fun showOrderNumberDialog(orderNumber: String) {
        val listener = object : OrderSuccessDialog.OrderDialogListener {
            override fun onConfirm() {
                hostActivity?.finish()
                DownloadOrderActivity.Starter.start(hostActivity!!)
            }

            override fun onCancel() {
                hostActivity?.finish()
            }
        }
        OrderSuccessDialog(hostActivity!!, orderNumber, listener).show()
    }

    private fun updateItemCount(map: HashMap<*, *>?) {
        // The count comes from viewModel.totalQuantity; at zero no items remain to confirm, so the
        // screen goes back.
        if (viewModel.totalQuantity == 0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            binding.tvQuantity.text = viewModel.totalQuantity.toString()
        }
    }
}
