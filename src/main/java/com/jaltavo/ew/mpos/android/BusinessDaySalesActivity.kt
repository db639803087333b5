/*
 * Shows a single-date report with no time selection. Each refresh builds a list of four BigDecimal
 * entries of 123 and binds it to the inherited recycler view through a new ShiftSummaryAdapter.
 */
package com.jaltavo.ew.mpos.android

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.adapter.ShiftSummaryAdapter
import java.math.BigDecimal

class BusinessDaySalesActivity : BaseDateRangeActivity() {

    override fun isTimeEnabled(): Boolean = false
    override fun isDateRange(): Boolean = false
    override fun getTitleText(): String = getString(R.string.label_business_day_sales)
    override fun onPrintConfirmed() {}

    /**
     * A fresh adapter and list are created on every refresh, so nothing carries over from the last
     * call.
     */
    override fun refreshReport() {
        val sales = mutableListOf<BigDecimal>().apply {
            repeat(4) { add(BigDecimal(123)) }
        }
        val salesAdapter = ShiftSummaryAdapter().apply {
            submitList(sales)
        }
        binding.recyclerView.adapter = salesAdapter
    }

    companion object
}
