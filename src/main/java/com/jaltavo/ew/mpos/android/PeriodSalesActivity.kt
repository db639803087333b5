/*
 * Shows a period sales report for a date range without time selection. Each refresh reads all
 * service providers from the shared readable database, loads the products of each provider, and
 * gives the providers and that product map to PeriodSalesAdapter on the recycler view.
 */
package com.jaltavo.ew.mpos.android

import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.adapter.PeriodSalesAdapter
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper

class PeriodSalesActivity : BaseDateRangeActivity() {

    override fun isTimeEnabled(): Boolean {
        return false
    }

    override fun isDateRange(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.label_period_sales)
    }

    override fun onPrintConfirmed() {

    }

    override fun refreshReport() {
        val db: SQLiteDatabase = DatabaseHelper.getInstance().readableDatabase
        val dao = ProviderDao(db)
        val dao2 = ProductDao(db)
        @Suppress("UNCHECKED_CAST")
        val list = dao.cursorToList(dao.queryAll()) as List<ServiceProvider>
        // Products of each provider, keyed by provider id
        val map: HashMap<String, List<Product2>> = HashMap()
        // One product query runs per provider, and providers sharing an id keep only the list from
        // the last query.
        for (p in list) {
            @Suppress("UNCHECKED_CAST")
            map[p.getId()] = dao2.findByProviderId(p.getId()) as List<Product2>
        }
        binding.recyclerView.adapter = PeriodSalesAdapter(list, map)
        showAmountAndQuantity("10,000", "10,000")
    }

    companion object
}
