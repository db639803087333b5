/*
 * Loads categories from the local database and exposes them and a loading flag as LiveData.
 * loadData launches a coroutine in viewModelScope that collects loadDataFromDB through
 * CategoryListCollector, which publishes the list and clears loading. The same load also clears
 * and refills the provider list held by ProviderActivity and the product list from
 * ProductActivity.getAllProducts.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavo.ew.mpos.android.ProductActivity
import com.jaltavo.ew.mpos.android.ProviderActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CategoryModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.FileChecksum
import com.jaltavo.ew.mpos.common.api.model.Category
import dao2.CategoryDao
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CategoryViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val emptyState = MutableLiveData<Boolean>().apply { value = false }
    val categories = MutableLiveData<List<Category>>().apply { value = emptyList() }
    private var loadJob: Job? = null

    private suspend fun loadDataFromDB(): Flow<List<Category>> =
        flow {
            val helper = DatabaseHelper.getInstance()
            val db = helper.readableDatabase

            val providers = ProviderActivity.providers
            // Both lists are cleared before they are filled, so afterwards they hold only this
            // query's rows.
            providers.clear()
            val allProducts = ProductActivity.getAllProducts()
            allProducts.clear()
            val providerDao = ProviderDao(db)
            val p = providerDao.findByCategoryId(null)
            providers.addAll(p as List<ServiceProvider>)
            val productDao = ProductDao(db)
            val products = productDao.findByCategoryAndProvider(null, "")
            allProducts.addAll(products as List<Product2>)

            val categoryDao: CategoryDao = CategoryDao(db)
            val categoryList: MutableList<Category> = ArrayList(categoryDao.getAllCategories())
            val showOtherCategory = EwMposApplication.getInstance().profilePreferences.hasProductNoCategory()
            // When the profile reports products with no category, a synthetic category is appended
            // last. It takes its id from Product2.nullCategoryMessage, its name from label_other
            // and a default image that is registered with FileChecksum.
            if (showOtherCategory) {
                val labelOther = EwMposApplication.getInstance().getString(R.string.label_other)
                val fileId = "category_default_image_other"
                val other = CategoryModel()
                other.id = Product2.nullCategoryMessage
                other.setCategoryName(labelOther)
                other.setFileId(fileId)
                categoryList.add(other)
                FileChecksum.registerDefaultImage(labelOther, "category_default_image_other")
            }

            emit(categoryList)
        }.flowOn(Dispatchers.IO)

    fun loadData() {
        // This is set at once, so the UI shows loading even while the new job waits for the
        // previous one.
        loading.value = true
        // A load waits for the one before it, so two never clear and fill the shared lists at once.
        val previousLoad = loadJob
        loadJob = viewModelScope.launch {
            previousLoad?.join()
            loading.value = true
            loadDataFromDB()
                .collect(CategoryListCollector(this@CategoryViewModel))
        }
    }
}
