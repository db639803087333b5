/*
 * Lists orders fetched with GetOrderCall and lets the cashier cancel one of them. Tapping a row's
 * cancel action stores its id in selectedOrderId and opens a confirmation dialog. Confirming
 * either sends CancelOrderCall at once or routes through CashierPasswordDialog, whose onConfirm
 * also sends it. On success the row is removed from CancelOrderAdapter and the running
 * totalQuantity shown on screen drops by that row's quantity. selectedOrderId is shared state read
 * by the adapter listener, both dialogs and the response callback, so its value at each step
 * decides which order is named and removed.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.api.order.CancelOrderCall
import app.api.order.GetOrderCall
import app.databinding.TotalsBindingBase
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration
import com.jaltavo.ew.mpos.android.view.adapter.CancelOrderAdapter
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.common.api.order.CancelOrderRequest
import com.jaltavo.ew.mpos.common.api.order.CancelOrderResponse
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import dao2.ParameterDao
import database.DatabaseHelper
import dialogs.CashierPasswordDialog

class CancelOrderActivity : BaseActivity2() {

    private lateinit var binding: TotalsBindingBase
    private lateinit var adapter: CancelOrderAdapter
    /**
     * Running sum of order quantities currently in the adapter: raised in showOrders and lowered
     * in onCancelSuccess.
     */
    private var totalQuantity = 0
    private val passwordPrompt = CashierPasswordDialog(R.string.label_enter_cashier_password)
    /**
     * Id of the order the cashier last chose to cancel. It starts empty and each tap on a row
     * overwrites it.
     */
    private var selectedOrderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lifecycle owner lets the layout's bound LiveData values update while this activity
        // is active.
        binding = DataBindingUtil.setContentView<TotalsBindingBase>(this, R.layout.activity_cancel_order).apply {
            lifecycleOwner = this@CancelOrderActivity
        }
        // Must run before setupViews, which assigns the lateinit adapter to the recycler view and
        // would throw if it were not yet set.
        setupAdapter()
        setupViews()
    }

    private fun setupAdapter() {
        adapter = CancelOrderAdapter().apply {
            setListener(object : CancelOrderAdapter.CancelListener2 {
                override fun onCancelOrder(orderId: String) {
                    selectedOrderId = orderId
                    showCancelDialog()
                }
            })
        }
        // This is the second route to sending. It is used when the password dialog reports
        // success. When showIfNeeded() returns true, onConfirm sends directly instead.
        passwordPrompt.setOnConfirm {
            sendCancelRequest()
        }
    }

    private fun setupViews() {
        binding.titleBar.titleBar.label.text = getText(R.string.title_bar_text_order_list)
        binding.titleBar.prevButton.setOnClickListener {
            this@CancelOrderActivity.onBackPressedDispatcher.onBackPressed()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2))
        // Requests the order list with the "C" argument. The response goes to showOrders and
        // errors are shown in a dialog by DialogErrorHandler.
        GetOrderCall(
            this,
            "C",
            { response -> showOrders(response as GetOrderResponse?) },
            DialogErrorHandler(this),
            true
        ).execute()
    }

    private fun showOrders(response: GetOrderResponse?) {
        // A null response or null list changes nothing. Each call adds to the existing total
        // rather than replacing it, so orders with quantities 2 and 3 raise a total of 0 to 5.
        response?.orderList?.let {
            totalQuantity += it.sumOf { order ->
                order.totalQuantity
            }
            adapter.addOrders(it)
            binding.totalQuantity.text = AmountFormatter.formatIntegerString(totalQuantity.toString())
        }
    }

    private fun showCancelDialog() {
        ConfirmDialog.Builder()
            .setActivity(this)
            .enableCancelButton()
            .setContent(getString(R.string.label_check_to_cancel_order, selectedOrderId))
            .setOnConfirmClickListener(object : ConfirmDialog.OnConfirmClickListener {
                override fun onConfirm() {
                    // Reads the MPOS_CHECK_LOGIN_EVERYTIME parameter from the local database at
                    // the moment the cashier confirms, so a changed setting applies to the next
                    // cancellation.
                    val value =
                        (ParameterDao(DatabaseHelper.getInstance().readableDatabase).findById("MPOS_CHECK_LOGIN_EVERYTIME") as ParameterModel).value
                    // A null parameter value is treated as anything other than "Y", so showIfNeeded() is
                    // called with false.
                    val checkPassword = "Y" == (value?: "")
                    if (passwordPrompt.showIfNeeded(supportFragmentManager, checkPassword)) {
                        sendCancelRequest()
                    }
                }
            })
            .build()
            .show()
    }

    private fun sendCancelRequest() {
        val request = CancelOrderRequest()
        request.cashierId = ApplicationHolder.getCashierId()
        // Captures the id at send time so the response is tied to this request even if another row
        // is tapped before it returns.
        val orderId = selectedOrderId
        CancelOrderCall(
            this,
            request,
            orderId,
            { result ->
                val pending = selectedOrderId
                // onCancelSuccess reads the field, so the field is briefly set to this request's
                // id and restored in finally, even if onCancelSuccess throws. Example: send for
                // order A, tap B before the reply; the field holds B, becomes A while row A is
                // removed, then returns to B.
                selectedOrderId = orderId
                try {
                    onCancelSuccess(result as CancelOrderResponse?)
                } finally {
                    selectedOrderId = pending
                }
            },
            DialogErrorHandler(this),
            true
        ).execute()
    }

    /**
     * Shows a success dialog naming the order, then removes that order's row and subtracts its
     * quantity from the displayed total.
     */
    private fun onCancelSuccess(response: CancelOrderResponse?) {
        ConfirmDialog.Builder()
            .setActivity(this)
            .setTitleImgType(2)
            .setContent(getString(R.string.label_cancel_order_success, selectedOrderId))
            .build()
            .show()
        // removeOrder returns the removed order's quantity. A total of 5 with a removed quantity
        // of 2 becomes 3.
        val qty = adapter.removeOrder(this.selectedOrderId)
        totalQuantity -= qty
        binding.totalQuantity.text = AmountFormatter.formatIntegerString(totalQuantity.toString())
    }

    companion object {
        /**
         * Launches this screen from any Context with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CancelOrderActivity::class.java))
        }
    }

}
