/*
 * Reads service providers and their products from the local database and keeps, for each provider
 * id, the cart items whose quantities the screen edits. loadProvidersWithEnabledProducts fills
 * providers. loadEnabledProducts then walks that list to build productsByProvider, so it has to
 * run second. The stock and quantity getters rebuild their results from productsByProvider on
 * every read, so they always reflect the current quantities. filterProviders copies the providers
 * whose names match into filteredProviders.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltavo.ew.mpos.android.model.CartItem
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import database.DatabaseHelper
import dao2.ProductDao
import dao2.ProviderDao

import java.util.Locale

class ProviderProductViewModel : ViewModel() {

    /**
     * One readable database is opened when the view model is built, and both DAOs share it.
     */
    private val db = DatabaseHelper.getInstance().readableDatabase
    private val providerRepository = ProviderDao(db)
    private val productRepository = ProductDao(db)

    val providers: MutableLiveData<List<ServiceProvider>> =  MutableLiveData()
    val filteredProviders: MutableLiveData<List<ServiceProvider>> =  MutableLiveData()
    val productsByProvider: MutableLiveData<HashMap<String, List<CartItem>>> =  MutableLiveData()

    /**
     * Seeding empty values lets the `!!` reads below succeed before anything is loaded.
     */
    init {
        providers.setValue(emptyList())
        filteredProviders.setValue(emptyList())
        productsByProvider.setValue(HashMap())
    }

    val providersWithStock: ArrayList<ServiceProvider>
        get() {
            val providers = ArrayList<ServiceProvider>()
            // A provider is added once, as soon as it has one item with a positive quantity. Ids
            // that match no provider resolve to the first provider through findProvider.
            for ((providerId, value) in productsByProvider.getValue()!!) {
                val provider = findProvider(providerId)
                for (cartItem in getProductsForProvider(providerId)) {
                    if (cartItem.quantity > 0) {
                        providers.add(provider)
                        break
                    }
                }
            }
            return providers
        }

    val totalQuantity: Int
        get() {
            var quantity = 0
            // Sums over all providers; for example, provider A with items of 2 and 3 and provider
            // B with 1 gives 6.
            for ((key, value) in productsByProvider.getValue()!!) {
                for (cartItem in value) {
                    quantity += cartItem.quantity
                }
            }
            return quantity
        }

    val quantityByProvider: HashMap<String, Int>
        get() {
            val map = HashMap<String, Int>()
            // Every provider key gets an entry, including a 0 when no item has been picked.
            for ((providerId, value) in productsByProvider.getValue()!!) {
                var quantity = 0
                for (cartItem in value) {
                    quantity += cartItem.quantity
                }
                map[providerId] = quantity
            }
            return map
        }

    val productsWithStock: HashMap<String, List<CartItem>>
        get() {
            val map = HashMap<String, List<CartItem>>()

            // Each list keeps only the items with a positive quantity. Providers left with no such
            // items are omitted from the map.
            for ((providerId, value) in productsByProvider.getValue()!!) {
                val products: MutableList<CartItem> = ArrayList()
                for (cartItem in value) {
                    if (cartItem.quantity > 0) {
                        products.add(cartItem)
                    }
                }
                if (products.isNotEmpty()) {
                    map[providerId] = products
                }
            }
            return map
        }

    fun getProductsForProvider(providerId: String): List<CartItem> {
        // An unknown provider id gives an empty list rather than null.
        return productsByProvider.getValue()!![providerId] ?: return emptyList<CartItem>()
    }

    fun findProvider(id: String): ServiceProvider {
        for (provider in providers.getValue()!!) {
            if (provider.id == id) {
                return provider
            }
        }
        // When no id matches, the first provider is returned. With an empty providers list, this
        // index lookup throws.
        return providers.getValue()!![0]
    }

    fun loadEnabledProducts() {
        for (provider in providers.getValue()!!) {
            // Only products with distribution mode "E" become cart items, each starting at
            // quantity 0. A reload replaces each provider's list and so resets its quantities.
            val products = productRepository.findByProviderId(provider.id) as List<Product2>
            val enabledProducts = mutableListOf<CartItem>()
            for (product in products) {
                if ("E" == product.distributionMode) {
                    enabledProducts.add(CartItem(product, 0))
                }
            }
            // The existing map is written into without setValue, so observers see the change only
            // on their next read or the next set.
            productsByProvider.getValue()!![provider.id] = enabledProducts
        }
    }

    fun loadProvidersWithEnabledProducts(){
        // A provider is kept if at least one of its products has distribution mode "E". The inner
        // loop stops at the first such product.
        val cursor = providerRepository.queryAll()
        val providerList = providerRepository.cursorToList(cursor) as List<ServiceProvider>
        val enabledProviders = mutableListOf<ServiceProvider>()
        for (provider in providerList) {
            val products = productRepository.findByProviderId(provider.id) as List<Product2>
            for (product in products) {
                if ("E" == product.distributionMode) {
                    enabledProviders.add(provider)
                    break
                }
            }
        }
        providers.setValue(enabledProviders)
    }

    fun filterProviders(key: String) {
        // The match is a case-insensitive substring test in the default locale, and an empty key
        // keeps every provider.
        val lowerCaseQuery = key.lowercase(Locale.getDefault())
        val filteredList = ArrayList<ServiceProvider>()
        for (provider in providers.getValue()!!) {
            if (provider.name.lowercase(Locale.getDefault()).contains(lowerCaseQuery)) {
                filteredList.add(provider)
            }
        }
        filteredProviders.setValue(filteredList)
    }

    fun clearProductQuantity(product: CartItem) {
        val cartItems = productsByProvider.getValue()!![product.product.providerId]
        if (cartItems != null) {
            for (item in cartItems) {
                if (item.product.id == product.product.id) {
                    item.quantity = 0
                    // The same map is set again after the in-place change so that observers are
                    // notified. Only the first item with a matching product id is cleared.
                    productsByProvider.setValue(productsByProvider.getValue())
                    return
                }
            }
        }
    }
}
