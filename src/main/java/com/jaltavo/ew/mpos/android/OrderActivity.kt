/*
 * Builds the tile grid for the order menu. loadItems reads the REFILL_MANUAL parameter from the
 * local database and always offers the stock, download and report tiles, adding the order and
 * cancel tiles only when that parameter's value is "Y". The base grid activity lays the tiles out
 * in two columns. loadData sets the title bar text, hides the title bar's back button and sets the
 * inherited confirmExit flag.
 */
package com.jaltavo.ew.mpos.android

import android.view.View
import android.widget.TextView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CancelOrderAction
import com.jaltavo.ew.mpos.android.model.DownloadOrderAction
import com.jaltavo.ew.mpos.android.model.MerchantPasswordAction2
import com.jaltavo.ew.mpos.android.model.OrderReportAction
import com.jaltavo.ew.mpos.android.model.OrderStockAction
import com.jaltavo.ew.mpos.android.model.ReportingFunction
import dao2.ParameterDao
import com.jaltavo.ew.mpos.android.model.ParameterModel
import database.DatabaseHelper

class OrderActivity : CommonGridActivity() {
    /**
     * Fixed ids handed to each action. They stay the same whether or not the optional tiles are
     * shown, so with the flag off the grid holds ids 1, 2 and 3 only.
     */
    private val orderItemId = 0
    private val stockItemId = 1
    private val downloadItemId = 2
    private val reportItemId = 3
    private val cancelItemId = 4

    override fun loadItems(): MutableList<ReportingFunction?> {
        var items = ArrayList<ReportingFunction?>()

        val db = DatabaseHelper.getInstance().readableDatabase
        // When the parameter row is missing this is null, which leaves refillOnline false.
        val refillManual = ParameterDao(db).findById("REFILL_MANUAL") as ParameterModel?
        var refillOnline = false

        if (refillManual != null) {
            // Only the exact string "Y" enables the online tiles; "y", "N" or any other value
            // keeps the order and cancel tiles hidden.
            refillOnline = "Y" == refillManual.getValue()
        }

        if (refillOnline) {
            items.add(
                MerchantPasswordAction2(
                    orderItemId,
                    R.drawable.ic_order,
                    resources.getString(R.string.label_order)
                )
            )
        }

        // Tiles appear in the order they are added. With the flag on, the five tiles fill two
        // columns as order, stock / download, report / cancel.
        items.add(
            OrderStockAction(
                stockItemId,
                R.drawable.ic_order_stock,
                resources.getString(R.string.label_stock),
            )
        )

        items.add(
            DownloadOrderAction(
                downloadItemId,
                R.drawable.ic_order_download,
                resources.getString(R.string.label_download_order),
            )
        )

        items.add(
            OrderReportAction(
                reportItemId,
                R.drawable.ic_order_report,
                resources.getString(R.string.label_order_report),
            )
        )

        if (refillOnline) {
            items.add(
                CancelOrderAction(
                    cancelItemId,
                    R.drawable.ic_order_cancel,
                    resources.getString(R.string.label_cancel),
                )
            )
        }

        return items
    }

    override fun getColumnCount(): Int {
        return 2
    }

    override fun loadData() {
        val label = findViewById<TextView>(R.id.componentTitleBarText)
        label.setText(R.string.label_order)
        findViewById<View?>(R.id.componentTitleBarPrevButton).setVisibility(View.GONE)
        confirmExit = true
    }

}
