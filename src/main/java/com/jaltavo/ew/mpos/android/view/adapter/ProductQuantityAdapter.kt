/*
 * Edits each cart item's quantity in a list of text fields, writing every change straight back
 * into the CartItem objects held in products. Assigning products records each item's quantity at
 * that moment and redraws the list. applyQuantities later writes those recorded values back,
 * undoing the edits. A TextWatcher attached once per holder parses the typed text and uses the
 * field's tag, which is set to the position on each bind, to find the item to update.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.CartItem
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment

class ProductQuantityAdapter : RecyclerView.Adapter<ProductQuantityAdapter.ProductQuantityViewHolder?>() {
    // Quantities as they were when the list was set, keyed by product id.
    private val quantityByProductId: MutableMap<String, Int?> = HashMap()
    /**
     * The map is never cleared, so ids from earlier lists stay in it. If an id appears twice, the
     * quantity of the later item is the one kept.
     */
    var products: List<CartItem> = emptyList()
        set(value) {
            field = value
            for (item in value) {
                quantityByProductId[item.product.id] = item.quantity
            }
            notifyDataSetChanged()
        }

    // Restores every product's quantity to the value remembered when the list was set.
    fun applyQuantities() {
        for (item in products) {
            // Every item in products was recorded by the setter, so each lookup finds an entry,
            // and items sharing an id all get the same remembered value.
            item.quantity = quantityByProductId[item.product.id]!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductQuantityViewHolder {
        val holder = ProductQuantityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_popup_order_select_product, parent, false))
        // The watcher is attached only at creation, not on bind, so recycled holders never pile up
        // several listeners on the same field.
        holder.quantityInput.addTextChangedListener(QuantityTextWatcher(holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: ProductQuantityViewHolder, position: Int) {
        bindProduct(holder, position)
    }

    override fun getItemCount() = products.size

    fun bindProduct(holder: ProductQuantityViewHolder, position: Int) {
        val cartItem = products[position]
        holder.nameView.text = cartItem.product.name
        // The tag must be set before setText, because setText fires the watcher, which reads the
        // tag to choose the item to write. A zero quantity is shown as an empty field, which the
        // watcher parses back to 0.
        holder.quantityInput.tag = position
        val quantity = cartItem.quantity
        holder.quantityInput.setText(if (quantity == 0) "" else quantity.toString())
    }

    class QuantityTextWatcher internal constructor(private val holder: ProductQuantityViewHolder, private val adapter: ProductQuantityAdapter) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(charSequence: Editable) {
            // Empty text stands for a quantity of 0.
            var quantity = 0
            if (charSequence.isNotEmpty()) {
                var typedText = charSequence.toString()

                // Drop a leading zero from whole numbers.
                if (typedText.startsWith("0") && typedText.length > 1 && !typedText.contains(".")) {
                    typedText = typedText.substring(1)
                    holder.quantityInput.setText(typedText)
                    holder.quantityInput.setSelection(1)
                }
                try {
                    // toInt fails on input such as a value beyond Int range. In that case a dialog
                    // is shown and the field is reset to the item's current quantity; that setText
                    // runs the watcher again with the restored text.
                    quantity = typedText.toInt()
                } catch (e: NumberFormatException) {
                    val dialog = ConfirmDialogFragment.Builder()
                            .setContentFormatted(R.string.message_too_many_quantity)
                            .setImgType(3)
                            .build()
                    dialog.showInCurrentActivity()

                    // Fall back to the previous quantity.
                    val tag = holder.quantityInput.tag as Int
                    quantity = adapter.products[tag].quantity
                    holder.quantityInput.setText(quantity.toString())
                    holder.quantityInput.setSelection(holder.quantityInput.text?.length ?: 0)
                }
            }
            // Every path ends by writing the parsed or restored quantity to the item at the
            // field's tagged position.
            val tag = holder.quantityInput.tag as Int
            adapter.products[tag].quantity = quantity
        }
    }

    class ProductQuantityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvProduct)
        val quantityInput: EditText = itemView.findViewById(R.id.etQuantity)

    }
}
