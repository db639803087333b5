/*
 * Shows a shift sales report on the base date screen, with a single date and no time selection.
 * refreshReport reads every provider, maps each provider id to that provider's products, and hands
 * the provider list and the map to ShiftSalesAdapter. It then passes amount and quantity strings
 * to the base class.
 */
package com.jaltavo.ew.mpos.android

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.view.adapter.ShiftSalesAdapter
import com.jaltavo.ew.mpos.common.api.model.Provider
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper

/**
 * Shift 結算報表
 */
class ShiftSalesActivity : BaseDateRangeActivity() {

    companion object {}

    override fun getTitleText(): String {
        return getString(R.string.label_shift_sales)
    }

    override fun onPrintConfirmed() {
    }

    override fun refreshReport() {
        val db = DatabaseHelper.getInstance().readableDatabase

        val providerDao = ProviderDao(db)
        val productDao = ProductDao(db)

        val providerList = providerDao.cursorToList(providerDao.queryAll())

        val map = HashMap<String, MutableList<Product2>>()
        for (item in providerList) {
            // Each row must be a ServiceProvider. The map links each provider id to that provider's
            // products.
            val provider: Provider = item as ServiceProvider
            @Suppress("UNCHECKED_CAST")
            map[provider.id] = productDao.findByProviderId(provider.id) as MutableList<Product2>
        }

        @Suppress("UNCHECKED_CAST")
        binding.recyclerView.adapter = ShiftSalesAdapter(providerList as MutableList<ServiceProvider>, map)
        showAmountAndQuantity("10,000", "10,000")
    }

    override fun isDateRange(): Boolean {
        return false
    }

    override fun isTimeEnabled(): Boolean {
        return false
    }
}
