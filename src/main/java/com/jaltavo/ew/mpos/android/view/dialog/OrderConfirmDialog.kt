/*
 * Dialog that totals the basket held in the activity's ProviderProductViewModel and shows
 * quantity, grand total, and merchant balance before and after the order. The context must be a
 * FragmentActivity, since the view model is fetched from it and so shared with that activity's
 * other users. updateContent is the entry point: it rebuilds items and totals from the view model,
 * fills the views, pins the window full width to the bottom and shows the dialog. The getters
 * return what the last updateContent computed, so a confirm listener can build the order from
 * them.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.viewmodel.ProviderProductViewModel
import com.jaltavo.ew.mpos.common.api.order.CreateOrderDetail
import java.math.BigDecimal

class OrderConfirmDialog(context: Context, listener: OnOrderConfirmListener?) : Dialog(context, R.style.DialogStyle) {
    private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirm, null)
    private val vWarning = layout.findViewById<View>(R.id.vWarning)
    private val ivBack = layout.findViewById<ImageView>(R.id.ivBack)
    private val btnConfirm = layout.findViewById<Button>(R.id.btnConfirm)
    private val tvQuantity = layout.findViewById<TextView>(R.id.tvQuantity)
    private val tvCurrency = layout.findViewById<TextView>(R.id.tvCurrency)
    private val tvAmount = layout.findViewById<TextView>(R.id.tvAmount)
    private val tvBalanceBeforeLabel = layout.findViewById<TextView>(R.id.tvBalanceBeforeLabel)
    private val tvBalanceBefore = layout.findViewById<TextView>(R.id.tvBalanceBefore)
    private val tvBalanceAfterLabel = layout.findViewById<TextView>(R.id.tvBalanceAfterLabel)
    private val tvBalanceAfter = layout.findViewById<TextView>(R.id.tvBalanceAfter)

    /**
     * The cast throws ClassCastException for any Context that is not a FragmentActivity.
     */
    private val viewModel: ProviderProductViewModel = ViewModelProvider(context as FragmentActivity).get(ProviderProductViewModel::class.java)
    private var totalQuantity: Int = 0
    /**
     * Taken from the first product seen and never reset, so later updateContent calls keep that
     * first currency; it stays null if the basket is empty.
     */
    private var currency: String? = null
    private var listener: OnOrderConfirmListener? = null
    private val items: ArrayList<CreateOrderDetail> = arrayListOf()

    interface OnOrderConfirmListener {
        fun onConfirm()
    }

    init {
        this.listener = listener

        ivBack.setOnClickListener { view -> onBackClick(this, view) }
        btnConfirm.setOnClickListener { view -> onConfirmClick(this, view) }

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(layout)
    }

    private fun onBackClick(dialog: OrderConfirmDialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * Confirm dismisses before notifying; back only dismisses, with no callback.
     */
    private fun onConfirmClick(dialog: OrderConfirmDialog, v: View?) {
        dialog.dismiss()
        dialog.listener?.onConfirm()
    }

    fun getTotalQuantity(): Int {
        return totalQuantity
    }

    fun getCurrency(): String? {
        return this.currency
    }

    fun getItems(): ArrayList<CreateOrderDetail> {
        return items
    }

    fun updateContent() {
        // Clearing first makes each call a full rebuild rather than an append to the previous
        // result.
        items.clear()
        totalQuantity = 0
        val balance = BigDecimal(EwMposApplication.getInstance().profilePreferences.merchantBalance)
        var grandTotal = BigDecimal(0)
        for ((_, v) in viewModel.productsWithStock) {
            for (item in v) {
                if (currency == null) {
                    currency = item.product!!.currency
                }
                totalQuantity += item.quantity
                // Example: items of 5.00 x 3 and 10.00 x 1 give quantity 4 and grand total 25.00,
                // and with a balance of 100 the after value is 75.00. Every item needs a product
                // with a non-null netPrice or the !! throws here.
                grandTotal = grandTotal.add(item.product!!.netPrice!!.multiply(BigDecimal(item.quantity)))

                val order = CreateOrderDetail()
                order.gencode = item.product!!.gencode
                order.faceValue = item.product!!.faceValue
                order.quantity = item.quantity
                items.add(order)
            }
        }

        tvQuantity.text = totalQuantity.toString()
        tvCurrency.text = String.format(context.getString(R.string.label_grand_total), currency)
        tvAmount.text = AmountFormatter.formatTwoDecimals(grandTotal)

        tvBalanceBeforeLabel.text = String.format(context.getString(R.string.label_balance_before), currency)
        tvBalanceBefore.text = AmountFormatter.formatTwoDecimals(balance)

        tvBalanceAfterLabel.text = String.format(context.getString(R.string.label_balance_after), currency)
        // The after value is not clamped, so a total above the balance shows as a negative number.
        tvBalanceAfter.text = AmountFormatter.formatTwoDecimals(balance.subtract(grandTotal))

        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        if (window != null) {
            val params: WindowManager.LayoutParams? = window!!.attributes
            if (params != null) {
                // Full width, pinned to the bottom, with the bottomPopupWindow animation; skipped
                // if there is no window or no attributes.
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.BOTTOM
                params.windowAnimations = R.style.bottomPopupWindow
                window!!.attributes = params
            }
        }

        // Shows the dialog itself, so callers only construct it and call updateContent.
        show()
    }
}
