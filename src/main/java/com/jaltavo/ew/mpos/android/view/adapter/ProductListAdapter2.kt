/*
 * Shows providers and their products as one flat RecyclerView list, built from a single
 * ProviderSection tree node. For each provider, the section lays out a provider row, one row for
 * each product listed under that provider's id in productMap, and a sum-up row. getViewType,
 * getProduct and getProvider map a row index back onto this layout. onCreateViewHolder and
 * onBindViewHolder then turn each type into one of three holders. The currency shown on sum-up
 * rows is written into the adapter-level field by the inner section while it is being built.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import org.apache.commons.lang3.StringUtils
import tree.TreeNode

/**
 * List adapter for products grouped by provider
 *
 * Product list is represented in a three level hierachical model.
 * Provider -> Product -> List sum up for quantity and price
 */
class ProductListAdapter2(
    providerList: List<ServiceProvider>,
    productMap: HashMap<String, List<Product2>>
) : TreeNodeAdapter() {

    /**
     * These three constants must match the values returned by getViewType, because
     * onCreateViewHolder picks the layout by comparing against them.
     */
    private val providerViewType = 0
    private val productViewType = 1
    private val sumupViewType = 2

    /**
     * This must be declared before the init block at the end of the class, so that it is already
     * "" when ProviderSection reads and writes it during construction.
     */
    private var currency = ""

    inner class ProviderSection(
        providerList: List<ServiceProvider>,
        private val productMap: HashMap<String, List<Product2>>
    ) : TreeNode() {

        private val providerArray = SparseArray<ServiceProvider>()

        val quantityArray = SparseArray<String>()
        val amountArray = SparseArray<String>()

        init {
            for (provider in providerList) {
                if (StringUtils.isBlank(currency)) {
                    // The currency is taken from the first product of the first provider, since
                    // later providers see a non-blank currency. The !! throws if a provider id is
                    // missing from productMap, and [0] throws on an empty product list.
                    val products = productMap[provider.id]!!
                    currency = products[0].currency
                }
                providerArray.put(count, provider)
                // Each provider takes one row for itself, one row per product, and one sum-up row.
                // For example, provider A with 2 products and B with 3 products give A at key 0,
                // products at 1–2, sum-up at 3, then B at 4, products at 5–7, sum-up at 8, and
                // count 9.
                count = count + 1 + productMap[provider.id]!!.size + 1
                quantityArray.put(count - 1, "12,345")
                amountArray.put(count - 1, "12,345.67")
            }
            setExpanded(true)
        }

        override fun getViewType(i: Int): Int {
            var viewTypeID: Int
            if (providerArray.get(i) == null) {
                viewTypeID =
                    if (i - startPosition == count - 1 || providerArray.get(i + 1) != null) {
                        sumupViewType
                    } else {
                        productViewType
                    }
            } else {
                viewTypeID = providerViewType
            }
            return viewTypeID
        }

        fun getProduct(i: Int): Product2 {
            val position = i - startPosition
            var lowerLimit = providerArray.keyAt(providerArray.size() - 1)
            var selectedProvider = providerArray.get(0)
            val count = providerArray.size()
            for (index in 0 until count) {
                val key = providerArray.keyAt(index)
                // SparseArray keys are in ascending order, so the loop stops at the first provider
                // key at or after the position. lowerLimit is left at the last provider key before
                // it.
                if (position <= key) {
                    break
                }
                lowerLimit = key
                selectedProvider = providerArray.get(key)
            }

            val productList = productMap[selectedProvider.id]!!
            // The product index is the offset past the provider row. Using the layout above,
            // position 6 passes keys 0 and 4, giving lowerLimit 4, provider B and index 6 − 4 − 1
            // = 1, which is B's second product.
            return productList[position - lowerLimit - 1]
        }

        fun getProvider(i: Int): ServiceProvider {
            // The row must be a provider row; otherwise get returns null and the non-null return
            // type makes the call throw.
            return providerArray.get(i - startPosition)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = getDataByPosition(position) as ProviderSection

        val context = holder.itemView.context
        when (holder) {
            is ProviderViewHolder -> {
                holder.nameView.text = section.getProvider(position).name
            }
            is ProductViewHolder -> {
                holder.nameView.text = section.getProduct(position).name
                holder.quantityView.text = "10,000"
                holder.amountView.text = "10,000.00"
            }
            is SumupViewHolder -> {
                holder.quantityView.text = section.quantityArray.get(position)
                holder.amountView.text = section.amountArray.get(position)
                holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
                // The divider is hidden only on the last row of the section, so the final sum-up
                // row has no divider below it.
                holder.dividerView.visibility = if (position == section.startPosition + section.count - 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == providerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_base_node_provider, parent, false)
            return ProviderViewHolder(view)
        } else if (viewType == productViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_base_node_product, parent, false)
            return ProductViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_base_node_provider_sumup, parent, false)
            return SumupViewHolder(view)
        }
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The root view of item_base_node_provider must itself be a TextView, or this cast throws
         * when the holder is created.
         */
        val nameView = itemView as TextView

    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)

    }

    class SumupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        val currencyView = itemView.findViewById<TextView>(R.id.tvCurrency)
        val dividerView = itemView.findViewById<View>(R.id.vDivider)

    }

    init {
        // The adapter holds exactly one tree node, and that node covers every provider and product
        // row.
        treeNodeDataList.add(
            ProviderSection(providerList, productMap)
        )
    }
}
