/*
 * Bottom-anchored confirmation dialog that shows an order's sequence number, the selected quantity
 * against the order's total quantity, and the order's total. It also shows the merchant's stored
 * balance before and after that total. All figures are worked out once in the init block from the
 * local product table and profile preferences, so they reflect that state at construction time.
 * The user's choice reaches the optional listener through the two buttons. Each button dismisses
 * the dialog before calling back, and the back key or an outside touch cannot close it.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.common.api.order.Order
import dao2.ProductDao
import database.DatabaseHelper
import java.math.BigDecimal

class OrderSuccessDialog2(
    ctx: Context,
    order: Order,
    selectedQuantity: Int,
    currency: String,
    private val listener: OrderSuccessListener?
) :
    Dialog(ctx, R.style.DialogStyle) {

    /**
     * Inflated with no parent, so the root's XML layout params are dropped; the width is set on
     * the window in show() instead.
     */
    private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_partial_order_success, null)

    private val orderIdText = layout.findViewById<TextView>(R.id.tvOrderId)
    private val yesButton = layout.findViewById<Button>(R.id.btnYes)
    private val noButton = layout.findViewById<Button>(R.id.btnNo)

    private val successText = layout.findViewById<TextView>(R.id.tvSuccess)
    private val quantityText = layout.findViewById<TextView>(R.id.tvQuantity)
    private val currencyText = layout.findViewById<TextView>(R.id.tvCurrency)
    private val amountText = layout.findViewById<TextView>(R.id.tvAmount)
    private val balanceBeforeLabel = layout.findViewById<TextView>(R.id.tvBalanceBeforeLabel)
    private val balanceBeforeText = layout.findViewById<TextView>(R.id.tvBalanceBefore)
    private val balanceAfterLabel = layout.findViewById<TextView>(R.id.tvBalanceAfterLabel)
    private val balanceAfterText = layout.findViewById<TextView>(R.id.tvBalanceAfter)

    /**
     * Called only after the dialog has dismissed itself; with a null listener the buttons still
     * close the dialog.
     */
    interface OrderSuccessListener {
        fun onConfirm()
        fun onCancel()
    }

    init {
        // The label_order_id string is used as a format pattern, with the order sequence number as
        // its argument.
        orderIdText.text = String.format(ctx.getText(R.string.label_order_id).toString(), order.orderSeqno)

        val database = DatabaseHelper.getInstance().readableDatabase
        val productDao = ProductDao(database)
        // The starting balance comes from stored profile preferences, not from the order.
        val balanceBefore = BigDecimal( EwMposApplication.getInstance().profilePreferences.merchantBalance )
        var diff = BigDecimal(0)

        // Sum the net price of every ordered product; products missing locally count as zero
        for (orderDetail in order.orderDetailList) {
            val gencode = orderDetail.gencode
            val product = productDao.findByGencode(gencode)
            val netPrice = product?.netPrice
            // Worked example: details of net price 2.50 × quantity 3 and 1.00 × quantity 2 give a
            // diff of 9.50.
            diff = diff.add( netPrice?.multiply( BigDecimal( orderDetail.quantity ) ) ?: BigDecimal.ZERO )
        }

        successText.text = context.getText(R.string.label_partial_order_success)
        // The selected quantity comes first, then the order's total, e.g. 5 and 3 give "5 > 3".
        quantityText.text = String.format("%d > %d", selectedQuantity, order.totalQuantity)
        currencyText.text = String.format(context.getString(R.string.label_grand_total), currency)
        amountText.text = AmountFormatter.formatTwoDecimals(diff)
        balanceBeforeLabel.text = String.format(context.getString(R.string.label_balance_before), currency)
        balanceBeforeText.text = AmountFormatter.formatTwoDecimals(balanceBefore)
        balanceAfterLabel.text = String.format(context.getString(R.string.label_balance_after), currency)
        // Nothing clamps this at zero, e.g. a balance of 100.00 minus a diff of 9.50 shows 90.50,
        // and a diff above the balance shows a negative figure.
        balanceAfterText.text = AmountFormatter.formatTwoDecimals(balanceBefore.subtract(diff))

        yesButton.setOnClickListener { onYesClicked(it) }
        noButton.setOnClickListener { onNoClicked(it) }
        // With cancelling disabled, only the yes and no buttons close the dialog from the user's
        // side.
        setCancelable(false)
        setContentView(layout)
    }

    private fun onYesClicked(view: View) {
        // Dismisses before the callback, so the dialog is already closing when the listener runs.
        this.dismiss()
        listener?.onConfirm()
    }

    private fun onNoClicked(view: View) {
        this.dismiss()
        listener?.onCancel()
    }

    override fun show() {
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Window attributes are changed before super.show() so the dialog first appears full width
        // at the bottom with the bottom popup animation; with no window it shows with the style's
        // defaults.
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.windowAnimations = R.style.bottomPopupWindow
            window?.attributes = layoutParams
        }
        super.show()
    }
}
