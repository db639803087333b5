/*
 * Shows a non-cancelable order confirmation that puts the order id into a label and offers two
 * buttons. Each button dismisses the dialog first and then calls the matching method on the
 * listener, which may be null; back presses and outside taps do nothing because the dialog is not
 * cancelable.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jaltavo.ew.mpos.android.lyca.R

class OrderSuccessDialog(ctx: Context, orderId: String, private val listener: OrderDialogListener?) : Dialog(ctx, R.style.DialogStyle) {
    private val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_success, null)
    private val messageView = contentView.findViewById<TextView>(R.id.tvOrderId)
    private val confirmButton = contentView.findViewById<Button>(R.id.btnYes)
    private val cancelButton = contentView.findViewById<Button>(R.id.btnNo)
    interface OrderDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * The label text is used as a format string with orderId as its only argument.
     */
    init {
        (ctx.getText(R.string.label_order_id).toString().format(orderId))
            .also { messageView.text = it }
        confirmButton.setOnClickListener(::onConfirmClicked)
        cancelButton.setOnClickListener(::onCancelClicked)
        setCancelable(false)
        setContentView(contentView)
    }

    private fun onConfirmClicked(view: View?) {
        dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
        listener?.onCancel()
    }

}
