/*
 * Lays out shift sales as one collapsible tree section: a title row, then for each service
 * provider a header row, its product rows and a sum-up row. TreeNodeData turns positions within
 * the section into view types, providers and products, using a SparseArray keyed by each provider
 * header's offset. When the title is bound, its adapter position is recorded as startPosition, and
 * later rows are converted to offsets from it. Tapping the title passes the section, stored in the
 * view's tag, to toggleExpand. currency is shared state: the section's init sets it, and the title
 * and sum-up rows show it.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider

import org.apache.commons.lang3.StringUtils

import tree.TreeNode

class ShiftSalesAdapter(providerList: MutableList<ServiceProvider>, productMap: HashMap<String, MutableList<Product2>>) : TreeNodeAdapter() {

    /**
     * getViewType returns these and onCreateViewHolder matches them; any other value falls through
     * to the sum-up layout.
     */
    private val titleViewType = 0
    private val providerViewType = 1
    private val productViewType = 2
    private val sumupViewType = 3

    /**
     * This stays empty until TreeNodeData's init fills it from the first provider's products.
     */
    private var currency = ""

    init {
        // Only one section is ever added, so every position resolves to this node.
        treeNodeDataList.add(TreeNodeData(providerList, productMap))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val treeNodeData = getDataByPosition(position) as TreeNodeData

        val context = holder.itemView.context
        when {
            holder is TitleViewHolder -> {
                // getProduct and getProvider subtract this value, so their offsets are only
                // correct once the title row has been bound.
                treeNodeData.startPosition = position
                holder.title.text = "Shift 1"
                holder.quantity.text = context.getString(R.string.label_quantity, treeNodeData.quantityLabel)
                holder.amount.text = context.getString(R.string.label_cancel_order_amount, treeNodeData.amountLabel, currency)
                holder.arrow.isSelected = treeNodeData.isExpanded
                holder.detailGroup.visibility = if (treeNodeData.isExpanded) View.VISIBLE else View.GONE
                // onTitleClick reads the section back from this tag.
                holder.itemView.tag = treeNodeData
            }
            holder is ProviderViewHolder -> {
                holder.name.text = treeNodeData.getProvider(position).name
            }
            holder is ProductViewHolder -> {
                val product = treeNodeData.getProduct(position)
                holder.name.text = product.name
                holder.quantity.text = "10,000"
                holder.amount.text = "10,000.00"
            }
            else -> if (holder is SumupViewHolder) {
                holder.quantity.text = treeNodeData.quantities[position]
                holder.amount.text = treeNodeData.amounts[position]
                holder.currency.text = context.getString(R.string.label_brackets_text, currency)
                // The last sum-up row of the section has no divider
                holder.divider.visibility = if (position != treeNodeData.startPosition + treeNodeData.count - 1) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            titleViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_two_floors_title, parent, false)
                // The listener is attached once per created view and reads the tag at click time,
                // so a recycled title toggles the section it currently shows.
                view.setOnClickListener { v -> onTitleClick(v) }
                TitleViewHolder(view)
            }
            providerViewType -> {
                val providerView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
                ProviderViewHolder(providerView)
            }
            productViewType -> {
                val productView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_product, parent, false)
                ProductViewHolder(productView)
            }
            else -> {
                val sumupView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider_sumup, parent, false)
                SumupViewHolder(sumupView)
            }
        }
    }

    private fun onTitleClick(v: View?) {
        val treeNodeData = v!!.tag as TreeNodeData
        toggleExpand(treeNodeData)
    }

    inner class TreeNodeData(providerList: MutableList<ServiceProvider>, productMap: HashMap<String, MutableList<Product2>>) : TreeNode() {

        private val products = productMap
        private val providers = SparseArray<ServiceProvider>()
        val quantityLabel = "100,000"
        val amountLabel = "100,000"
        val quantities = SparseArray<String>()
        val amounts = SparseArray<String>()

        init {
            // Offset 0 is the title row, so provider blocks start at 1.
            count = 1

            // Each provider takes a header row, its product rows and a sum-up row
            providerList.forEach {
                // Every provider needs an entry in productMap or the !! throws, and the first
                // provider's list must not be empty.
                if (StringUtils.isBlank(currency)) currency = products[it.id]!![0].currency
                providers.put(count, it)
                // With provider A having 2 products and provider B having 3, A's header sits at 1
                // and count becomes 5, then B's header sits at 5 and count becomes 10.
                count += products[it.id]!!.size + 2

                // count - 1 is the sum-up offset of the block just added: 4 for A and 9 for B in
                // the example above.
                quantities.put(count - 1, "12,345")
                amounts.put(count - 1, "12,345.67")
            }
        }

        override fun getViewType(position: Int): Int {
            return when {
                position == 0 -> titleViewType
                providers[position] != null -> providerViewType
                // A row is a sum-up if it is the section's last row or sits just before the next
                // provider's header, such as offsets 4 and 9 in the init example.
                position - startPosition == count - 1 || providers[position + 1] != null -> sumupViewType
                else -> productViewType
            }
        }

        // Finds the provider section that contains the position and returns the product at its offset
        fun getProduct(position: Int): Product2 {
            val innerPosition = position - startPosition
            var producerKey = providers.keyAt(providers.size() - 1)
            // These starting values only survive when the offset is at or before the first header
            // key; otherwise the loop overwrites them.
            var provider = providers[1]
            for (index in 0 until providers.size()) {
                val key = providers.keyAt(index)
                // Keys come in ascending order, so the loop stops at the first header beyond the
                // offset and keeps the header before it.
                if (innerPosition <= key) break
                provider = providers[key]
                producerKey = key
            }
            val providerProducts = products[provider.id]!!
            // With headers at 1 and 5, offset 7 settles on key 5 and reads index 7 - 5 - 1 = 1
            // (B's second product), and offset 3 reads index 1 of A.
            return providerProducts[innerPosition - producerKey - 1]
        }

        fun getProvider(position: Int): ServiceProvider {
            // This is only meaningful for offsets that are provider header keys.
            return providers[position - startPosition]
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val quantity: TextView = view.findViewById(R.id.tvQuantity)
        val amount: TextView = view.findViewById(R.id.tvAmount)
        val arrow: ImageView = view.findViewById(R.id.ivArrow)
        val detailGroup: View = view.findViewById(R.id.vDetailGroup)
    }

    class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The provider layout's root view is itself the TextView.
         */
        val name: TextView = view as TextView
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val quantity: TextView = view.findViewById(R.id.tvQuantity)
        val amount: TextView = view.findViewById(R.id.tvAmount)
    }

    class SumupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val quantity: TextView = view.findViewById(R.id.tvQuantity)
        val amount: TextView = view.findViewById(R.id.tvAmount)
        val currency: TextView = view.findViewById(R.id.tvCurrency)
        /**
         * onBindViewHolder hides this on the section's last sum-up row.
         */
        val divider: View = view.findViewById(R.id.vDivider)
    }
}
