/*
 * Shows one day of sales as a list of each provider's products read from the local database. Time
 * and range selection are switched off, and onCreate puts today's date in the header, flags the
 * date as chosen and builds the list at once.
 */
package com.jaltavo.ew.mpos.android

import android.os.Bundle
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.adapter.ProductListAdapter2
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper

class DailySalesActivity : BaseDateRangeActivity() {

    override fun isTimeEnabled(): Boolean =
        false

    override fun isDateRange() = false

    override fun getTitleText(): String = getString(R.string.label_daily_sales)

    override fun refreshReport() {
        val db = DatabaseHelper.getInstance().readableDatabase
        val providerDao = ProviderDao(db)
        val productDao = ProductDao(db)
        val providers = providerDao.cursorToList(providerDao.queryAll()).map { it as ServiceProvider }
        // Keyed by provider id so the adapter can find each provider's products; if two providers
        // share an id, only the list for the later one is kept.
        val productsByProvider = HashMap<String, List<@JvmSuppressWildcards Product2>>()
        for (provider in providers) {
            productsByProvider[provider.id] = productDao.findByProviderId(provider.id).map { it as Product2 }
        }
        binding.recyclerView.adapter = ProductListAdapter2(providers, productsByProvider)
        showAmountAndQuantity("10,000", "10,000")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvDateRange.text = DateUtils.formatCurrentDate()
        // The date is fixed to today with no picker, so it is flagged as chosen here before the
        // report is built.
        hasSelectedDate = true

        refreshReport()
    }

    override fun onPrintConfirmed() {
    }

    companion object

}
