/*
 * Pairs a fixed product with a quantity that can be changed later.
 */
package com.jaltavo.ew.mpos.android.model

class CartItem(product: Product2, quantity: Int) {
    val product: Product2 = product
    var quantity: Int = quantity
}
