/*
 * Shows one product's face value and net price in a cancelable dialog, each formatted to two
 * decimals. Init inflates the layout and finds the two text views before filling them from the
 * product. It then sets the content view and sizes the window.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.AmountFormatter

class ProductDetailDialog(
    private val ctx: Context,
    private val product: Product2,
) : Dialog(ctx, R.style.DialogStyle) {

    private lateinit var layout: View
    private lateinit var faceValueView: TextView
    private lateinit var netPriceView: TextView

    private var width: Int = -1
    private var height: Int = -1

    init {
        initViews()
        setProductValues()
        setContentView(layout)
        setWindowSize()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }


    private fun initViews() {
        layout =
        LayoutInflater.from(ctx).inflate(R.layout.dialog_show_product_detail, null)
        faceValueView = layout.findViewById(R.id.tvFaceValue)
        netPriceView = layout.findViewById(R.id.tvNetPrice)
    }

    private fun setWindowSize() {
        val size = (ctx.resources.displayMetrics.widthPixels * 0.9).toInt()
        if (width == -1) {
            width = size
        }

        // An unset height becomes WRAP_CONTENT, so on a 720 px wide screen the window is 648 px
        // wide and only as tall as its contents.
        if (height == -1) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        window?.setLayout(width, height)
    }

    private fun setProductValues() {
        faceValueView.text = AmountFormatter.formatTwoDecimals(product.faceValue)
        netPriceView.text = AmountFormatter.formatTwoDecimals(product.netPrice)
    }
}
