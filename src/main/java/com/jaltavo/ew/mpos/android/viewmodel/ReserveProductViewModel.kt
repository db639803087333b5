/*
 * Holds the state of one product being reserved. The product sits in productLiveData, plain fields
 * carry its display and order values, and in-stock status is exposed as read-only LiveData that
 * only setInStock changes.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltavo.ew.mpos.android.model.IdDocument
import com.jaltavo.ew.mpos.android.model.Product2
import java.math.BigDecimal

class ReserveProductViewModel : ViewModel() {
    val productLiveData = MutableLiveData<Product2>()
    /**
     * This is computed once, on the first isEvd call, and then cached. If productLiveData is still
     * empty at that point, mode is null and the result stays false even after a product is set.
     */
    private val evdCheck: Boolean by lazy {
        val mode = productLiveData.value?.distributionMode
        val digitalFlag = "E"
        digitalFlag == mode
    }
    fun isEvd() = evdCheck
    var name: String = ""
    var imageId: String = ""
    var sku = ""
    var unit = ""
    var price: BigDecimal? = null
    var quantity: Int = 0
    var product: IdDocument? = null
    var minQuantity: Int = 1
    private val inStockState = MutableLiveData(false)
    internal val inStock: LiveData<Boolean> = inStockState

    fun setInStock(value: Boolean) {
        inStockState.value = value
    }
}
