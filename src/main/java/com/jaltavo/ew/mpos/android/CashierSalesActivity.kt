/*
 * Shows a single-date report with no time selection, built from the local database on each
 * refresh. It reads every service provider, collects each provider's products under that
 * provider's id, and hands both the provider list and the map to CashierSalesAdapter. The amount
 * and quantity labels are then set to fixed "10,000" strings.
 */
package com.jaltavo.ew.mpos.android

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.view.adapter.CashierSalesAdapter
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper

class CashierSalesActivity : BaseDateRangeActivity() {

    override fun isTimeEnabled(): Boolean = false
    override fun isDateRange(): Boolean = false
    override fun getTitleText(): String = getString(R.string.label_cashier_sales)
    override fun onPrintConfirmed() {}

    override fun refreshReport() {
        val database = DatabaseHelper.getInstance().readableDatabase
        val serviceProviderDao = ProviderDao(database)
        val productDao = ProductDao(database)
        val providers = serviceProviderDao.cursorToList(
            serviceProviderDao.queryAll()
        ).map { it as ServiceProvider }
        // Keyed by provider id, so a repeated id keeps only the last provider's product list. A
        // provider with no products maps to an empty list.
        val entries = hashMapOf<String, MutableList<Product2>>().apply {
            providers.forEach { serviceProvider ->
                put(
                    serviceProvider.id,
                    productDao.findByProviderId(
                        serviceProvider.id
                    ).map { it as Product2 }.toMutableList()
                )
            }
        }
        binding.recyclerView.adapter = CashierSalesAdapter(
            providers,
            entries
        )
        // These two strings are fixed and are not computed from providers or entries.
        showAmountAndQuantity(
            "10,000",
            "10,000"
        )
    }

    companion object
}
