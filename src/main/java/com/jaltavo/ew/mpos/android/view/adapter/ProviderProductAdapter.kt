/*
 * Displays providers and their products as one expanded tree section: a header row for each
 * provider, one row for each of its products, then a sum-up row. The constructor wraps the
 * provider list and the product map in a single ProductSections node. That node records the header
 * offsets in a sparse array and keeps a running row count. getViewType and getProductAt use those
 * offsets to work out what each row is. onBindViewHolder looks up the node by adapter position,
 * and the node converts that position into a section offset using its startPosition. Every sum-up
 * row shows a currency taken from the first product of the first provider.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.content.Context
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

class ProviderProductAdapter(providerList: List<ServiceProvider>,
                             productMap: HashMap<String, List<Product2>>) : TreeNodeAdapter() {

    private val providerViewType = 0
    private val productViewType = 1

    private val sumUpViewType = 2

    /**
     * Shared by every sum-up row. It is filled in only while it is still blank, so later providers
     * never change it.
     */
    private var currency = ""

    init {
        treeNodeDataList.add(ProductSections(providerList, productMap))
    }

    inner class ProductSections(providerList: List<ServiceProvider>, productMap : HashMap<String, List<Product2>>) : TreeNode() {
        private val productMap = productMap
        /**
         * Maps the offset of each header row within the section to its provider. The keys are in
         * ascending order, because they are added as count grows.
         */
        private val providerArray = SparseArray<ServiceProvider>()

        /**
         * Keyed by the offset of each provider's sum-up row, which is count - 1 right after that
         * provider's rows are added.
         */
        val quantityStrings = SparseArray<String>()
        val amountStrings = SparseArray<String>()

        init {
            for (providerItem in providerList) {
                if (StringUtils.isBlank(currency)) {
                    // Assumes that productMap has an entry for the provider and that its list is
                    // not empty; if either is missing, this line throws.
                    currency = productMap[providerItem.id]!![0].currency
                }
                // Keys are header offsets within the section. For providers with 3 and 2 products,
                // headers sit at 0 and 5, sum-ups at 4 and 8, and count ends at 9.
                providerArray.put(count, providerItem)
                // Adds two rows besides the products: one for the header and one for the sum-up.
                count += productMap[providerItem.id]!!.size + 2

                quantityStrings.put(count - 1, "12,345")
                amountStrings.put(count - 1, "12,345.67")
            }
            // Expands the node so that all of its rows are counted as visible.
            setExpanded(true)
        }

        override fun getViewType(position: Int): Int {
            return when {
                providerArray[position] != null -> {
                    providerViewType
                }
                // A row counts as a sum-up when it is the last row of the section or the row just
                // before the next header. With headers at 0 and 5 and a start of 0, rows 4 and 8
                // are sum-ups.
                position - startPosition == count - 1 || providerArray[position + 1] != null -> {
                    sumUpViewType
                }
                else -> {
                    productViewType
                }
            }
        }

        fun getProviderAt(position: Int): ServiceProvider {
            return providerArray[position - startPosition]
        }

        /**
         * Only valid for product rows. A header offset would pick the previous provider's last row
         * or an index of -1.
         */
        fun getProductAt(position: Int): Product2 {
            val tmpPos = position - startPosition

            // the owning provider is the last one whose key lies before the position
            var preKey = providerArray.keyAt(providerArray.size() - 1)
            var preValue = providerArray[0]

            for (i in 0 until providerArray.size()) {
                val key = providerArray.keyAt(i)
                // For example, with headers at 0 and 5, row 6 passes both keys, which selects the
                // second provider at index 0. Row 2 passes only 0, which gives index 1 of the
                // first provider.
                if ((tmpPos > key)) {
                    preKey = key
                    preValue = providerArray[key]
                } else {
                    break
                }
            }
            // Subtracts the header offset plus one, so that the first row after a header maps to
            // index 0.
            return productMap[preValue.id]!![tmpPos - preKey - 1]
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every row belongs to the single ProductSections node added in init, so this cast always
        // succeeds.
        val dataAdapter = getDataByPosition(position) as ProductSections

        val context : Context = holder.itemView.context

        when(holder) {

            is ProviderViewHolder -> {
                val textView = holder.nameView
                textView.text = dataAdapter.getProviderAt(position).name
            }
            is ProductViewHolder -> {

                val product = dataAdapter.getProductAt(position)

                holder.nameView.text = product.name
                holder.quantityView.text = "10,000"
                holder.amountView.text = "10,000.00"
            }
            is SumUpViewHolder -> {
                holder.quantityView.text = dataAdapter.quantityStrings[position]
                holder.amountView.text = dataAdapter.amountStrings[position]
                holder.currencyView.text = context.getString(R.string.label_brackets_text, currency)
                // Hides the divider only on the last row of the section.
                holder.divider.visibility = if (position == dataAdapter.startPosition + dataAdapter.count - 1)View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == providerViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider, parent, false)
            return ProviderViewHolder(itemView)
        } else if (viewType == productViewType) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_product, parent, false)
            return ProductViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_base_node_provider_sumup, parent, false)
            return SumUpViewHolder(itemView)
        }
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The provider layout's root view must itself be a TextView, because it is cast directly
         * here.
         */
        val nameView = itemView as TextView
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
    }

    class SumUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quantityView = itemView.findViewById<TextView>(R.id.tvQuantity)
        val amountView = itemView.findViewById<TextView>(R.id.tvAmount)
        val currencyView = itemView.findViewById<TextView>(R.id.tvCurrency)
        val divider = itemView.findViewById<View>(R.id.vDivider)
    }
}
