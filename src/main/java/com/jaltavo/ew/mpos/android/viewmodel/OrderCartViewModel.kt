/*
 * Keeps the order cart's state in LiveData fields that all start empty or zero, so readers never
 * get a null value at first. loadOrders replaces the order list from a server response.
 * deductQuantity then lowers the quantity of one product inside those cached orders. It is
 * synchronized so that concurrent deductions do not interleave.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltavo.ew.mpos.android.model.CartItem
import com.jaltavo.ew.mpos.common.api.order.GetOrderResponse
import com.jaltavo.ew.mpos.common.api.order.Order

class OrderCartViewModel : ViewModel() {

    val cartItems: MutableLiveData<ArrayList<String>> =  MutableLiveData()
    private val productMap: MutableLiveData<HashMap<String, CartItem>> =  MutableLiveData()
    val orders: MutableLiveData<MutableList<Order>>  =  MutableLiveData()
    val orderCount: MutableLiveData<Int>  =  MutableLiveData()

    init {
        cartItems.setValue(ArrayList())
        productMap.setValue(HashMap())
        orders.setValue(ArrayList())
        orderCount.setValue(0)
    }

    @Synchronized
    fun deductQuantity(key: String, deductQuantity: Int): Boolean {
        // The key is read as the order seqno, a comma, then the product gencode; for example
        // "A12,880" matches the product with gencode 880 in order A12. Only the first match is
        // changed.
        val reference = key.split(",")
        val cachedOrders = orders.getValue() ?: return false
        for (order in cachedOrders) {
            for (product in order.orderDetailList) {
                if (reference[0] == order.orderSeqno && reference[1] == product.gencode) {
                    // The product is changed in place inside the list that orders holds, and
                    // setValue is not called, so observers are not notified.
                    product.quantity -= deductQuantity
                    return true
                }
            }
        }
        return false
    }

    fun loadOrders(orderResponse: GetOrderResponse?) {
        if (orderResponse != null && orderResponse.orderList != null) {
            // A null response or a null order list leaves the current orders unchanged.
            orders.setValue(orderResponse.orderList)
        }
    }
}
