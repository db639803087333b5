package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavo.ew.mpos.android.ProductActivity
import com.jaltavo.ew.mpos.android.ProviderActivity
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ProviderViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val emptyState = MutableLiveData<Boolean>().apply { value = false }
    val completed = MutableLiveData<Boolean>().apply { value = false }
    private var loadJob: Job? = null

    private suspend fun loadDataFromDB(): Flow<Boolean> =
        flow {
            val helper = DatabaseHelper.getInstance()
            val db = helper.readableDatabase

            // Cleared and refilled off the main thread, as in the category load.
            val providers = ProviderActivity.providers
            providers.clear()
            val allProducts = ProductActivity.getAllProducts()
            allProducts.clear()
            val providerDao = ProviderDao(db)
            val p = providerDao.findByCategoryId(null)
            providers.addAll(p as List<ServiceProvider>)
            val productDao = ProductDao(db)
            val products = productDao.findByCategoryAndProvider(null, "")
            allProducts.addAll(products as List<Product2>)

            // This single false emission clears loading once the shared lists are filled.
            emit(false)
        }.flowOn(Dispatchers.IO)

    fun loadData() {
        // A non-empty shared provider list counts as loaded and skips the query. An empty result
        // from the database is queried again on every call. A load waits for the one before it,
        // so two never clear and fill the shared lists at once.
        if (ProviderActivity.providers.isEmpty()) {
            val previousLoad = loadJob
            loadJob = viewModelScope.launch {
                previousLoad?.join()
                loading.value = true
                loadDataFromDB().collect(ProviderFlagCollector(this@ProviderViewModel))
            }
        } else {
            loading.value = false
        }
    }
}
