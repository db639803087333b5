/*
 * Shows the order report. onCreate binds the layout, then setupViews labels the title bar, wires
 * the back button, fills in the reserved stock count from the local pin code table and starts an
 * order request with the argument "A". The response arrives through handleOrderResponse.
 * populateOrders then hands the order list to the adapter and shows the summed value of every
 * order line as the total amount.
 */
package com.jaltavo.ew.mpos.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.api.order.GetOrderCall
import app.databinding.TotalsListBinding
import apicallback.DialogErrorHandler
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration
import com.jaltavo.ew.mpos.android.view.adapter.OrderReportAdapter
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import com.jaltavo.ew.mpos.common.api.order.Order
import dao2.PinCodeDao
import database.DatabaseHelper
import java.math.BigDecimal

class OrderReportActivity : BaseActivity() {
    private lateinit var binding: TotalsListBinding

    private fun populateOrders(response: GetOrderResponse?) {
        // A null response or a null order list leaves both the list and the total text as the
        // layout set them.
        if (response != null && response.orderList != null) {
            // BigDecimal keeps the sum exact. For example, lines of face value 10 × 3 and 5 × 2
            // give 30 + 10 = 40, which is then formatted as an integer.
            var totalAmount: BigDecimal = BigDecimal.ZERO

            for (order: Order? in response.orderList) {
                order!!.totalQuantity

                // A null order or a null detail throws here, since both are force-unwrapped.
                for (orderDetail in order!!.orderDetailList) {
                    val price = orderDetail!!.faceValue
                    val quantity: Int = orderDetail.quantity
                    totalAmount =
                        totalAmount.add(price.multiply(BigDecimal(quantity)))
                }
            }

            binding.recyclerView.adapter = OrderReportAdapter(response.orderList)
            binding.totalAmountText.text = AmountFormatter.formatInteger(totalAmount)
        }
    }

    private fun setupViews() {
        binding.titleBar.titleBar.label.setText(getText(R.string.title_bar_text_order_report))
        binding.titleBar.prevButton.setOnClickListener(View.OnClickListener { view: View ->
            this.handleBackClick(
                view
            )
        })

        val db = DatabaseHelper.getInstance().readableDatabase
        // The stock count comes from the local database rather than the response, so it shows
        // before the order call returns.
        binding.totalStockQuantityText.text =
            PinCodeDao(db).countReserved(null).toString()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2))

        // The success lambda casts the result to GetOrderResponse? before handing it on; failures
        // go to a DialogErrorHandler bound to this activity.
        GetOrderCall(
            this,
            "A",
            { response -> handleOrderResponse(response as GetOrderResponse?) },
            DialogErrorHandler(this),
            true
        ).execute()
    }

    private fun handleBackClick(view: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleOrderResponse(response: GetOrderResponse?) {
        populateOrders(response)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews must run after this assignment, because every view access goes through the
        // lateinit binding.
        this.binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_order_report
        )
        this.binding.setLifecycleOwner(this)

        setupViews()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OrderReportActivity::class.java)

            context.startActivity(intent)
        }
    }
}
