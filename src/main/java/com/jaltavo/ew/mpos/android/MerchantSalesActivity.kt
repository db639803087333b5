/*
 * Builds a merchant sales report for a single date without time selection, listing each service
 * provider from the local database with its products.
 */
package com.jaltavo.ew.mpos.android

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.view.adapter.ProviderProductAdapter
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper

class MerchantSalesActivity : BaseDateRangeActivity()  {
    companion object {}

    override fun isTimeEnabled() = false

    override fun getTitleText() = getString(R.string.label_merchant_sales)

    override fun isDateRange() = false

    override fun onPrintConfirmed() {
    }

    /**
     * Loads all providers, then queries products per provider and keys them by provider id; the
     * adapter receives both the provider list and that map.
     */
    override fun refreshReport() {
        val database = DatabaseHelper.getInstance().readableDatabase
        val providerDao = ProviderDao(database)
        val productDao = ProductDao(database)
        val providers = providerDao.cursorToList(providerDao.queryAll()).map { it as ServiceProvider }
        val map: HashMap<String, List<Product2>> = HashMap()

        providers.forEach { provider ->
            map[provider.id] = productDao.findByProviderId(provider.id).map { it as Product2 }
        }

        binding.recyclerView.adapter = ProviderProductAdapter(providers, map)
        // Amount and quantity are fixed strings, not values computed from the loaded data.
        showAmountAndQuantity("10,000", "10,000")
    }

}
